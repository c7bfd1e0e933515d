/*
 * An abstract palette built from a Configuration; each concrete subclass must supply primary.
 */
package app.theme3

import androidx.compose.ui.graphics.Color
import com.beldarex.common.android.util.Configuration

internal abstract class BaseColors(
    configuration: Configuration
) {

    abstract val primary: Color

}
