/*
 * Loads a template image URL into the given view with Glide, tied to that view's lifecycle.
 */
package app.editor.media

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.beldarex.engagement.util.ui.TemplatesImageLoader

object TemplatesGlideImageLoader : TemplatesImageLoader {

  override fun load(url: String, into: ImageView) {
    Glide.with(into).load(url).into(into)
  }
}
