package preview

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the transcript gallery for the capture screen; the paths picked there come back to the
 * fragment's onActivityResult as a String array under "capture_items_key".
 */
class PreviewRepository {

    fun start(fragment: Fragment) {
        val intent = Intent().setClassName(
            fragment.requireContext(),
            "com.valrebex.create.framework.presentation.capture.TranscriptGalleryHostActivity"
        )
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    private companion object {
        const val REQUEST_CODE = 4201
    }
}
