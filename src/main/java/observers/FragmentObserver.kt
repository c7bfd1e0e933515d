package observers

import androidx.lifecycle.Observer
import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment
import zalvalix.NavigationAction

/**
 * Acts on the script screen's navigation events: a pop leaves the screen; the leaving warning is
 * shown by the screen itself, which reads the same events.
 */
class FragmentObserver(private val fragment: ScriptFragment) : Observer<NavigationAction?> {
    override fun onChanged(value: NavigationAction?) {
        if (value == NavigationAction.POP_BACK_STACK) {
            fragment.navigateBack()
        }
    }
}
