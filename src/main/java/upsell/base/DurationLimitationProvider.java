package upsell.base;

import com.beldarex.engagement.domain.model.templates.Tier;
import com.beldarex.engagement.domain.repository.TemplatesRepository;
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope;

import kotlin.Unit;

import kotlinx.coroutines.flow.g_2;

/**
 * Decides whether template previews and tiers are allowed and whether a preview error is shown.
 */
public interface DurationLimitationProvider {

	g_2<Unit> upsellFlow();

	boolean isPreviewAvailable();

	boolean shouldShowError(TemplatesPreviewScope templatesPreviewScope,
			TemplatesRepository.Error templatesError);

	Integer getRetryCount();

	boolean isTierAllowed(Tier tier);
}
