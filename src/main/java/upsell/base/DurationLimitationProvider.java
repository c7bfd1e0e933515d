package upsell.base;

import com.beldarex.engagement.domain.model.templates.Tier;
import com.beldarex.engagement.domain.repository.TemplatesRepository;
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

/**
 * Decides whether template previews and tiers are allowed and whether a preview error is shown.
 */
public interface DurationLimitationProvider {

	Flow<Unit> observeExport();

	boolean isExportBlocked();

	boolean onTemplateExportFailed(TemplatesPreviewScope templatesPreviewScope,
			TemplatesRepository.Error templatesError);

	Integer getMaxRetries();

	boolean isTierPurchased(Tier tier);
}
