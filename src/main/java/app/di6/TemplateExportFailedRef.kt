/*
 * Adapts a DurationLimitationProvider to a two-argument function value so onTemplateExportFailed
 * can be passed wherever a Function2 is expected.
 */
package app.di6

import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope
import kotlin.jvm.functions.Function2
import upsell.base.DurationLimitationProvider

// Bound reference to DurationLimitationProvider.onTemplateExportFailed
class TemplateExportFailedRef(val recv: DurationLimitationProvider) :
    Function2<TemplatesPreviewScope, TemplatesRepository.Error, Boolean> {

    /**
     * Both arguments go through unchanged and in order; the receiver's Boolean is returned as is.
     */
    override fun invoke(p1: TemplatesPreviewScope, p2: TemplatesRepository.Error): Boolean =
        recv.onTemplateExportFailed(p1, p2)
}
