/*
 * Navigation directions to the clip preview destination, carrying a single file path argument.
 */
package app.camera2

import android.os.Bundle
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.navigation.NavDirections

data class ToClipPreviewAction(val keyFilePath: String): NavDirections {
    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read, with the path stored under key_file_path.
            val result = Bundle()
            result.putString("key_file_path", this.keyFilePath)
            return result
        }
    override val actionId: Int = R.id.to_clip_preview

    override fun toString(): String = "ToClipPreview(keyFilePath=$keyFilePath)"
}
