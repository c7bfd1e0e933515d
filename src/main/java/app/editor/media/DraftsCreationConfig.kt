/*
 * Answers the draft-creation switches with fixed values; only Vimeo eligibility is asked of the
 * pricing provider, on every call.
 */
package app.editor.media

import app.upsell.label.PricingWorldProvider
import com.beldarex.domain.interactions.DraftsCreationManager

internal class DraftsCreationConfig(
    private val pricingWorldProvider: PricingWorldProvider,
) : DraftsCreationManager {
    override fun shouldOpenRenderingScreen(): Boolean = false
    override fun shouldUseNewNetworkFlow(): Boolean = true
    override fun shouldCheckVimeoEligibility(): Boolean = pricingWorldProvider.isNewWorldUser()
    override fun shouldCreateVimeoVideo(): Boolean = true
}
