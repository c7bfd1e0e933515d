/*
 * Given a template id, launches a DuplicateTemplate creation request through the fragment's
 * creation launcher.
 */
package app.ui.callbacks

import app.startflow.CreationLaunchRequest
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

class TemplateSelectionLambda(val fragment: MainNavigationFragment) :
    (String) -> Unit {

    override fun invoke(templateId: String) {
        fragment.creationLauncher.launch(CreationLaunchRequest.DuplicateTemplate(templateId), null)
    }
}
