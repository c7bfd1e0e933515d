/*
 * The concrete palette ScreenTheme builds; its primary value replaces primary in the MaterialTheme
 * colors.
 */
package app.theme3

import androidx.compose.ui.graphics.Color
import com.beldarex.common.android.util.Configuration

internal class ThemeColors(configuration: Configuration) : BaseColors(configuration) {

    override val primary: Color = Color(0xFF00ADEF)

}
