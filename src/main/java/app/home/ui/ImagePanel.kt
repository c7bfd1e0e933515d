/*
 * Shows the image for a URL, using a bitmap already in ImageCache when one exists and otherwise
 * falling back to Glide with crop scaling.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.bitmap.ImageCache
import com.beldarex.presentation.ui.base.compose.GlideImage
import kotlinx.coroutines.runBlocking

@Composable
fun CachedImage(
    imageCache: ImageCache,
    imageUrl: String,
    modifier: Modifier
) {
    // Reads the cached bitmap synchronously; Glide loads the URL when nothing is cached
    val bmp = runBlocking {
        // runBlocking holds the composing thread until loadBitmap returns, and does so on every
        // recomposition.
        imageCache.loadBitmap(imageUrl)
    }

    bmp?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = null,
            modifier = modifier
        )
        // Returning here stops the Glide fallback from also being composed.
        return
    }

    GlideImage(
        imageModel = imageUrl,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
