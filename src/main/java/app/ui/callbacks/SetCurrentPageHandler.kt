/*
 * Passes each emitted MainScreen straight to the fragment's setCurrentPageToViewPage, adding no
 * filtering or state of its own.
 */
package app.ui.callbacks

import com.valrebex.create.presentation.main.MainScreen
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

internal class SetCurrentPageHandler(
    private val fragment: MainNavigationFragment
) : (MainScreen) -> Unit {

    override fun invoke(screen: MainScreen) {
        fragment.setCurrentPageToViewPage(screen)
    }
}
