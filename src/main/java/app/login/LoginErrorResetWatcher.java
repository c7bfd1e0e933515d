package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.valrebex.create.presentation.login.fragment.BaseLoginFragment;

import app.ui.binding.FragmentLoginBinding;

/**
 * LoginErrorResetWatcher — clears the error state of the login input
 * layout after each edit and refreshes the login button state.
 */
public final class LoginErrorResetWatcher implements TextWatcher {
    /**
     * The fragment's binding must be a FragmentLoginBinding, otherwise afterTextChanged fails on
     * the cast.
     */
    public final BaseLoginFragment fragment;

    public LoginErrorResetWatcher(final BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        ((FragmentLoginBinding) fragment.getBinding()).emailInputLayout.setErrorEnabled(false);
        // Runs after the error is cleared so the button state reflects the edited text rather than
        // the stale error.
        BaseLoginFragment.updateLoginButton(fragment);
    }
}
