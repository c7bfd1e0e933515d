/*
 * Suspend-style save and load of a single TalnoLioResource, each call resolving to a Result.
 */
package app.repository;

import com.beldarex.domain.util.Result;
import com.valrebex.domain.model.remoteresources.TalnoLioResource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TalnoLioRepository {
    Object save(TalnoLioResource resource, Continuation<? super Result<Unit>> continuation);

    Object get(Continuation<? super Result<TalnoLioResource>> continuation);
}
