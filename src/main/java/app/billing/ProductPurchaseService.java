package app.billing;

import com.valrebex.create.framework.domain.model.user.MagistoUser;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProductPurchaseService {

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    Object saveUsers(ArrayList listOfUsers, Continuation continuation);

    Object saveUser(MagistoUser user, Continuation<? super Unit> continuation);

    Object clearUser(Continuation<? super Unit> continuation);
}
