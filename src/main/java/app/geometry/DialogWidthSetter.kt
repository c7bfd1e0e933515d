package app.geometry

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.appsflyer.R
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Sizes the hosting dialog window to a fraction of screen width when the composable sits in a
 * DialogWindowProvider.
 */
object DialogWidthSetter {

    @Composable
    operator fun Modifier.invoke(): Modifier {
        val parent = LocalView.current.parent
        // Outside a DialogWindowProvider the modifier is returned unchanged and no window is touched.
        if (parent is DialogWindowProvider) {
            val parentView = parent
            val resources = LocalContext.current.resources
            // Any failure while reading the fraction or setting the layout is swallowed, so sizing
            // is best effort.
            runCatching {
                parentView.window.setLayout(
                    (resources.displayMetrics.widthPixels *
                            resources.getFraction(
                                R.dimen.abc_dialog_min_width_minor, 1, 1
                            )).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // The receiver is always returned unchanged; this modifier acts only through the window
        // side effect.
        return this
    }

}
