/*
 * Repository for upsell resources in Continuation-passing form, so Kotlin callers see suspend
 * functions. They read all the resources, save a list, or check whether the store is empty.
 */
package app.billing;

import com.valrebex.create.framework.upsell.domain.model.UpsellResources;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UpsellResourcesRepository {

    Object getAll(Continuation<? super List<UpsellResources>> continuation);

    Object saveAll(List<UpsellResources> listOfResources, Continuation<? super Unit> continuation);

    Object isEmpty(Continuation<? super Boolean> continuation);
}
