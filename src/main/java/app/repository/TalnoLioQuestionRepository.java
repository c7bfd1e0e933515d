/*
 * Suspend-style save and load of a single TalnoLioQuestionResource, each resolving to a Result.
 */
package app.repository;

import com.beldarex.domain.util.Result;
import com.valrebex.domain.model.remoteresources.TalnoLioQuestionResource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TalnoLioQuestionRepository {
    /**
     * Save resolves to Unit on success.
     */
    Object save(TalnoLioQuestionResource questionResource, Continuation<? super Result<Unit>> continuation);

    Object get(Continuation<? super Result<TalnoLioQuestionResource>> continuation);
}
