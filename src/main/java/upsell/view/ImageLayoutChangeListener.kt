/*
 * Shows an image in an ImageView the first time it is laid out, then detaches. A fallback URL is
 * checked in the presenter's imageCache first. If the cache has no bitmap, the URL goes to the
 * presenter's imageLoader with the placeholder. With no fallback URL, the placeholder resource is
 * shown. Each branch ends by notifying presenter.listener through onImageReady.
 */
package upsell.view

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.beldarex.presentation.ui.base.view.invisible
import kotlinx.coroutines.runBlocking

class ImageLayoutChangeListener(
    private val url: String?,
    private val fallbackUrl: String?,
    private val presenter: BaseUpsellView2,
    @DrawableRes private val placeholderResId: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregistering first makes the work below run once per registration, even if layout
        // changes again.
        view.removeOnLayoutChangeListener(this)
        // The cast throws if the listener is attached to a view that is not an ImageView.
        val imageView = view as ImageView

        if (url != null && fallbackUrl == null) {
            imageView.invisible()
        }

        // Inside this block `url` is the fallback URL. The primary url field is read only by the
        // check above.
        fallbackUrl?.let { url ->
            // Blocks until the cached bitmap lookup finishes
            val fallbackBitmap = runBlocking {
                presenter.imageCache.loadBitmap(url)
            }
            when (fallbackBitmap) {
                null -> {
                    presenter.imageLoader
                        .load(imageView, url, placeholderResId) {
                            presenter.listener?.onImageReady()
                        }
                }
                else -> {
                    imageView.setImageBitmap(fallbackBitmap)
                    presenter.listener?.onImageReady()
                    // Unit keeps this branch non-null, so the elvis `run` below does not also
                    // fire.
                    Unit
                }
            }
        } ?: run {
            imageView.setImageResource(placeholderResId)
            presenter.listener?.onImageReady()
        }
    }
}
