/*
 * Stores the marketing opt-in checkbox value in preferences each time the checkbox is clicked.
 */
package app.login

import android.view.View
import app.ui.binding.LaunchBinding
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Saves the marketing opt-in checkbox state when it is clicked.
 */
class MarketingOptinListener(
    private val fragment: LaunchFragment,
    private val binding: LaunchBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val preferences = fragment.preferences.value
        // A checkbox toggles before its click listener runs, so the stored value is the new state.
        preferences.saveBoolean("MARKETING_OPTIN_KEY", binding.marketingOptinCheckbox.isChecked)
    }
}
