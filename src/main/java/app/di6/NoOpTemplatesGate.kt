/*
 * DurationLimitationProvider that imposes no limits: its gate flow emits once, every check returns
 * false and the duration limitation is null.
 */
package app.di6

import com.beldarex.engagement.domain.model.templates.Tier
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import upsell.base.DurationLimitationProvider

class NoOpTemplatesGate : DurationLimitationProvider {
    /**
     * flowOf(Unit) emits one value and then completes, so a collector gets exactly one signal.
     */
    override fun durationLimitGate(): Flow<Unit> = flowOf(Unit)
    override fun hasStock(): Boolean = false
    override fun isTierPurchased(tier: Tier): Boolean = false
    override fun currentDurationLimitation(): Int? = null

    /**
     * Returning false reports the export failure as not handled here.
     */
    override fun onTemplateExportFailed(
        scope: TemplatesPreviewScope,
        cause: TemplatesRepository.Error,
    ): Boolean = false
}
