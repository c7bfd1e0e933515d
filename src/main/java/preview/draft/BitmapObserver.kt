package preview.draft

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Shows the uploaded video's first frame as the rendering screen's background, cross-fading as the
 * thumbnail URL's observer (CallbackObserver) does.
 */
class BitmapObserver(
    private val fragment: Fragment,
    private val imageView: ImageView
) : Observer<Bitmap?> {
    override fun onChanged(value: Bitmap?) {
        if (value == null) return
        Glide.with(fragment).load(value).transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView)
    }
}
