/*
 * Fixed sp sizes for phone screens. Because paddingSmall and paddingLarge are final, TabletDimens
 * and every other subclass inherit 16.sp and 18.sp unchanged.
 */
package app.theme3

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.beldarex.common.android.util.Configuration

internal open class PhoneDimens(configuration: Configuration) : BaseDimens(configuration) {

    val roundedCornerRadius: TextUnit = 10.sp

    val well1: TextUnit = 12.sp

    val well2: TextUnit = 14.sp

    final override val paddingSmall: TextUnit = 16.sp

    final override val paddingLarge: TextUnit = 18.sp

}
