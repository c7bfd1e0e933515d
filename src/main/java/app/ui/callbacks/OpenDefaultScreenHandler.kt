/*
 * Ignores its Unit argument and asks the fragment's creationLauncher to start
 * CreationLaunchRequest.CreateNew with a null second argument.
 */
package app.ui.callbacks

import app.startflow.CreationLaunchRequest
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

internal class OpenDefaultScreenHandler(
    private val fragment: MainNavigationFragment
) : (Unit) -> Unit {

    override fun invoke(unused: Unit) {
        fragment.creationLauncher.launch(CreationLaunchRequest.CreateNew, null)
    }
}
