package app.login

import android.view.View
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handles the display state whether or not the CCPA opt out button is shown or not.
 */
class CcpaOptOutVisibilityHandler(
    private val fragment: LaunchFragment
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        // INVISIBLE keeps the button's layout space when it is hidden, so the surrounding layout
        // does not shift.
        fragment.binding.ccpaOptOutBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
