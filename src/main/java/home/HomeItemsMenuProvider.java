package home;

import com.valrebex.domain.model.remoteresources.HomeItemsMenuHolder;

import kotlin.coroutines.Continuation;

/**
 * Provides the home items menu.
 */
public interface HomeItemsMenuProvider {
    /**
     * Fetches the home items menu.
     *
     * @return Home menu holder
     */
    Object fetchMenu(Continuation<? super HomeItemsMenuHolder> continuation);
}
