/*
 * Runs one of three jobs on three untyped arguments, chosen by type. Type 0 applies an AppConfig
 * entry's key and value with a PairedRepository. Type 1 hands an Intent and a TaskCompletionSource
 * to EnhancedIntentService.processIntent. Any other value masks a badge colour to the shape of an
 * EmojiTextView's background. Each branch casts its arguments, so callers must pass types that
 * match the code.
 */
package app.media3

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import androidx.emoji.widget.EmojiTextView
import app.ui.geometry.Corners
import com.google.firebase.messaging.EnhancedIntentService
import com.valrebex.create.framework.upsell.presentation.view.UpsellV8ButtonView
import androidx.core.graphics.drawable.toBitmap
import app.ui.extensions.createSolidBackground
import com.google.android.gms.tasks.TaskCompletionSource
import upsell.view.UpsellV8ButtonViewConfig

class TaskRunnable(val first: Any, val second: Any, val third: Any, val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> (first as AppConfig.Entry).run {
                (second as AppConfig).applyEntry(key, value, third as PairedRepository)
            }
            @Suppress("UNCHECKED_CAST")
            1 -> (first as EnhancedIntentService).processIntent(second as Intent, third as TaskCompletionSource<Void?>)
            else -> {
                val upsellV8Button = (first as UpsellV8ButtonView)
                val currentView = (second as EmojiTextView)
                val config = third as UpsellV8ButtonViewConfig

                // Clip the badge colour to the shape of the view's current background.
                if (currentView.background !is BitmapDrawable) {
                    // With zero corners the badge is a plain rectangle, and the shape comes only
                    // from the existing background.
                    val badgeBackground = createSolidBackground(
                        config.badgeColor,
                        Corners(0f, 0f, 0f, 0f)
                    )
                    // Both bitmaps use the view's size so they line up pixel for pixel.
                    val badgeBackgroudBitmap = badgeBackground.toBitmap(currentView.width, currentView.height)
                    val currentDrawable = currentView.background
                    val currentBitmap = currentDrawable.toBitmap(currentView.width, currentView.height)
                    val res = upsellV8Button.resources
                    val combinedBitmap = Bitmap.createBitmap(currentBitmap.width, currentBitmap.height, Bitmap.Config.ARGB_8888)
                    val paint = Paint()
                    paint.isAntiAlias = true
                    // DST_IN keeps the badge pixels only where the old background has alpha. For
                    // example, a transparent rounded corner (alpha 0) ends up transparent, while
                    // an opaque pixel ends up in the badge colour.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                    val canvas = Canvas(combinedBitmap)
                    // The badge must be drawn first as the destination. The background is then
                    // drawn over it with the masking paint.
                    canvas.drawBitmap(badgeBackgroudBitmap, 0f, 0f, null)
                    canvas.drawBitmap(currentBitmap, 0f, 0f, paint)
                    currentView.background = BitmapDrawable(res, combinedBitmap)
                }
            }
        }
    }
}
