/*
 * Shows an image loaded by Glide inside a Compose Image, with a placeholder painter until the
 * bitmap arrives. GlideImage records its laid-out size and passes it to rememberGlidePainter. That
 * function starts a Glide bitmap request sized to the layout and swaps the remembered painter for
 * a BitmapPainter when the result is ready. Any change of model or size disposes the old effect,
 * clearing its target, and starts a new request.
 */
package com.beldarex.presentation.ui.base.compose

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util

@Composable
fun GlideImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
    placeHolder: Painter? = null
) {
    // Starts at zero, so nothing loads until the first layout pass reports the real size.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val painter = rememberGlidePainter(imageModel, size, placeHolder ?: EmptyPainter)
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier.onSizeChanged { size = it },
        contentScale = contentScale
    )
}

@Composable
private fun rememberGlidePainter(
    imageModel: Any?,
    size: IntSize,
    placeHolder: Painter
): Painter {
    val context = LocalContext.current
    var painter by remember { mutableStateOf(placeHolder) }

    DisposableEffect(imageModel, size) {
        var target: CustomTarget<Bitmap>? = null
        val requestManager = Glide.with(context)

        // Skips the request while the size is not valid for Glide, such as the initial 0x0, so the
        // placeholder stays.
        if (Util.isValidDimensions(size.width, size.height)) {
            target = object : CustomTarget<Bitmap>(size.width, size.height) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    painter = BitmapPainter(resource.asImageBitmap())
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Reverts to the placeholder once Glide clears the target, so the cleared
                    // bitmap is no longer drawn.
                    painter = placeHolder
                }
            }
            // Exceptions thrown while starting the request are caught and dropped, leaving the
            // placeholder shown.
            kotlin.runCatching {
                requestManager
                    .asBitmap()
                    .load(imageModel)
                    .into(target)
            }
        }

        onDispose {
            // Cancels any load still in flight and releases the bitmap before the next effect or
            // on leaving composition.
            target?.let { requestManager.clear(it) }
        }
    }

    return painter
}
