/*
 * Implementations turn a set of upsell resources and a view type into a UiUpsellPalette.
 */
package upsell5;

import com.valrebex.create.framework.upsell.domain.model.UiUpsellPalette;
import com.valrebex.create.framework.upsell.domain.model.UpsellResources;
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType;

/**
 * Abstraction for creating UiUpsellPalette instances.
 */
public interface UpsellPaletteProvider {

    UiUpsellPalette createPalette(UpsellResources resources, UpsellViewType viewType);
}
