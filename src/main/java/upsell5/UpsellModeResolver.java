/*
 * Resolves the UpsellMode for a label and resource as a Kotlin suspend function, returning either
 * the mode or the coroutine suspension marker.
 */
package upsell5;

import com.valrebex.create.framework.domain.model.Label;
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource;

import kotlin.coroutines.Continuation;

/**
 * Abstraction for resolving the {@link UpsellMode}.
 */
public interface UpsellModeResolver {

    public Object resolveUpsellMode(Label label, UiUpsellResource resource, Continuation<? super UpsellMode> c);
}
