/*
 * Suspending action that always switches the fragment's page to MainScreen.VIDEOS through
 * setCurrentPageToViewPage.
 */
package app.ui.callbacks

import com.valrebex.create.presentation.main.MainScreen
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

class ShowVideosScreenAction(
    private val fragment: MainNavigationFragment
) {

    suspend operator fun invoke() {
        fragment.setCurrentPageToViewPage(MainScreen.VIDEOS)
    }
}
