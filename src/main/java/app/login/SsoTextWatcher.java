package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.valrebex.create.presentation.login.fragment.BaseSsoFragment;

import login.sso.SsoLoginHandler;

/**
 * SsoTextWatcher — passes the edited text of the SSO fragment's input
 * field to its {@link SsoLoginHandler} after each change.
 */
public final class SsoTextWatcher implements TextWatcher {
    /**
     * The fragment's lazy view model must hold a SsoLoginHandler, otherwise the cast in
     * afterTextChanged throws.
     */
    public final BaseSsoFragment fragment;

    public SsoTextWatcher(final BaseSsoFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * String.valueOf turns a null Editable into the text "null" rather than throwing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        fragment.getAuthServiceLazy().getValue().submitEmail(String.valueOf(s));
    }
}
