/*
 * Passes the consent checkbox state straight to the fragment.
 */
package app.login

import android.widget.CompoundButton
import com.valrebex.create.presentation.login.fragment.BaseSsoFragment

/**
 * Handle onCheckedChangeListener for consent check
 */
class SsoCheckChangeListener(
    private val fragment: BaseSsoFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // SsoStateHandler calls the same setter.
        fragment.setConsentState(isChecked)
    }
}
