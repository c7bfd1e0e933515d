/*
 * An abstract pair of padding sizes built from a Configuration; ScreenTheme chooses a phone or
 * tablet subclass.
 */
package app.theme3

import androidx.compose.ui.unit.TextUnit
import com.beldarex.common.android.util.Configuration

internal abstract class BaseDimens(
    configuration: Configuration
) {

    abstract val paddingSmall: TextUnit

    abstract val paddingLarge: TextUnit

}
