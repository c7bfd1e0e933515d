/*
 * Starts navigation on the fragment only when given true; false does nothing.
 */
package app.ui.callbacks

import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

class StartNavigationLambda(val fragment: MainNavigationFragment) :
    (Boolean) -> Unit {

    override fun invoke(start: Boolean) {
        if (start) {
            fragment.startNavigation()
        }
    }
}
