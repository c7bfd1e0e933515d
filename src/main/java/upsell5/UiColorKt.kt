/*
 * Parses a string as a named gradient first, else as a single color, else null.
 */
package upsell5

import com.beldarex.common.android.extension.toColorOrNull
import com.valrebex.create.framework.upsell.domain.model.UiColor

fun String.parseUiColor(): UiColor? {
    return UiColor.UiGradient.findByName(this) ?: this.toColorOrNull()?.let(UiColor::SingleColor)
}
