/*
 * Text watcher that, after every edit, has the login fragment recompute its login button state;
 * the two earlier callbacks do nothing.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.valrebex.create.presentation.login.fragment.BaseLoginFragment;

/**
 * LoginValidationWatcher — refreshes the login button state after
 * each text change.
 */
public final class LoginValidationWatcher implements TextWatcher {
    public final BaseLoginFragment fragment;

    public LoginValidationWatcher(final BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the text is already updated, so the button check sees the field's final
        // contents.
        BaseLoginFragment.updateLoginButton(fragment);
    }
}
