/*
 * Builds the upsell screen palette. Each color comes from its UpsellResources string when present
 * and parseable, otherwise from a color resource of the theme picked by view type. Badge and frame
 * colors go through parseUiColor, so they may be gradients; the others are plain color ints. The
 * ten values go positionally into UiUpsellPalette, so their order must match its constructor.
 */
package upsell5

import androidx.annotation.ColorRes
import com.beldarex.common.android.extension.toColorOrNull
import com.beldarex.common.android.ui.ColorProvider
import com.valrebex.create.framework.upsell.domain.model.UiColor
import com.valrebex.create.framework.upsell.domain.model.UiUpsellPalette
import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType
import com.vimeocreate.videoeditor.moviemaker.R

class UpsellPaletteMapper(
    private val colorProvider: ColorProvider
) : UpsellPaletteProvider {

    override fun createPalette(resources: UpsellResources?, viewType: UpsellViewType): UiUpsellPalette {
        // V5, V6 and V8 share one theme, and V9 and V10 share another; any other view type gets
        // STUB.
        val palette = when (viewType) {
            UpsellViewType.V5,
            UpsellViewType.V6,
            UpsellViewType.V8 -> UpsellTheme.V5V6V8
            UpsellViewType.V9,
            UpsellViewType.V10 -> UpsellTheme.V9V10
            else -> UpsellTheme.STUB
        }

        // A null resources object and an unparseable string both fall back. Each fallback reads
        // the theme entry named on its line, not the same-named one; the background, for instance,
        // takes palette.titleColor.
        val backgroundColor = resources?.bgColor?.let(String::toColorOrNull) ?: resolveColor(palette.titleColor)

        // Terms text falls back to one fixed resource, whatever the theme.
        val termsTextColor = resources?.footerTextColor?.let(String::toColorOrNull)
            ?: resolveColor(R.color.color_text_terms_policy)

        // Badge colors may be gradient names; a plain fallback is wrapped as SingleColor.
        val frameCurrentColor =
            resources?.badgeActiveColor?.parseUiColor() ?: UiColor.SingleColor(resolveColor(palette.activeFrameColor))

        val frameDefaultColor =
            resources?.badgeInactiveColor?.parseUiColor() ?: UiColor.SingleColor(resolveColor(palette.inactiveFrameColor))

        val textFrameCurrentColor = resources?.badgeActiveTextColor?.let(String::toColorOrNull)
            ?: resolveColor(palette.secondaryColor)

        val textFrameDefaultColor = resources?.badgeInactiveTextColor?.let(String::toColorOrNull)
            ?: resolveColor(palette.activeBadgeColor)

        val strokeCurrentColor =
            resources?.frameActiveColor?.parseUiColor() ?: UiColor.SingleColor(resolveColor(palette.inactiveBadgeColor))

        val strokeDefaultColor =
            resources?.frameInactiveColor?.parseUiColor() ?: UiColor.SingleColor(resolveColor(palette.activeTextColor))

        val packageCurrentColor = resources?.boxBgActiveColor?.let(String::toColorOrNull)
            ?: resolveColor(palette.inactiveTextColor)

        val packageDefaultColor = resources?.boxBgInactiveColor?.let(String::toColorOrNull)
            ?: resolveColor(palette.backgroundColor)

        return UiUpsellPalette(
            backgroundColor,
            termsTextColor,
            frameCurrentColor,
            frameDefaultColor,
            textFrameCurrentColor,
            textFrameDefaultColor,
            strokeCurrentColor,
            strokeDefaultColor,
            packageCurrentColor,
            packageDefaultColor
        )
    }

    /**
     * Turns a color resource ID into a color int through the injected ColorProvider.
     */
    private fun resolveColor(@ColorRes color: Int) = colorProvider.getColor(color)
}
