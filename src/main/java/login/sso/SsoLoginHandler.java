package login.sso;

import com.beldarex.domain.util.Result;
import com.valrebex.create.framework.domain.model.UserHolder;
import com.valrebex.create.presentation.login.fragment.BaseSsoFragment;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.z0_2;

public interface SsoLoginHandler {
    boolean canHandleSso(BaseSsoFragment ssoFragment);

    z0_2 getLoginStateFlow();

    /**
     * Kotlin suspend function: it returns a Result of UserHolder or the coroutine suspension
     * marker.
     */
    Object login(String email, Continuation<? super Result<UserHolder>> continuation);

    void saveToken(String token);
}
