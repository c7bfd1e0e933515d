/*
 * Contract for duration-limit and tier checks: a Flow gate emitting Unit, stock and tier-purchase
 * queries, the current limit as a boxed Integer, and a template export failure handler returning a
 * boolean.
 */
package upsell.base;

import com.beldarex.engagement.domain.model.templates.Tier;
import com.beldarex.engagement.domain.repository.TemplatesRepository;
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface DurationLimitationProvider {

	Flow<Unit> durationLimitGate();

	boolean hasStock();

	boolean onTemplateExportFailed(TemplatesPreviewScope templatesPreviewScope,
			TemplatesRepository.Error templatesError);

	Integer currentDurationLimitation();

	boolean isTierPurchased(Tier tier);
}
