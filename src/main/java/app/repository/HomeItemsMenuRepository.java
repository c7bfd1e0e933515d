package app.repository;

import com.beldarex.domain.util.Result;
import com.valrebex.domain.model.remoteresources.HomeItemsMenuResource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** {@link HomeItemsMenuRepository} responsible for storing and retrieving the home items menu.*/
public interface HomeItemsMenuRepository {
    /**
     * Both methods are suspending, so the result arrives through the continuation rather than the
     * return value.
     */
    Object save(HomeItemsMenuResource homeItems, Continuation<? super Result<Unit>> continuation);

    Object get(Continuation<? super Result<HomeItemsMenuResource>> continuation);
}
