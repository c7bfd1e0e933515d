/*
 * Reacts to a (show, error) pair: when the flag is true it picks title and description strings for
 * the draft error kind and opens an ErrorDialog on the fragment; a false flag does nothing.
 */
package app.ui.callbacks

import com.beldarex.presentation.ui.creation.error.DraftError
import com.valrebex.create.presentation.dialog.ErrorDialog
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment
import com.vimeocreate.videoeditor.moviemaker.R

internal class DraftErrorDialogHandler(
    private val fragment: MainNavigationFragment
) : (Pair<Boolean, DraftError>) -> Unit {

    override fun invoke(dialogStatus: Pair<Boolean, DraftError>) {
        if (dialogStatus.first) {
            // There is an error when manipulating with a project
            val error = dialogStatus.second
            // Each known kind pairs its fatal title with a non-fatal description, and any other
            // DraftError falls back to the general error title and message; for example, Duplicate
            // yields drafts_duplicate_fatal_error_dialog_title with
            // drafts_duplicate_non_fatal_error_dialog_description.
            val (titleResId, descriptionResId) = when (error) {
                DraftError.Delete -> R.string.drafts_delete_fatal_error_dialog_title to
                    R.string.drafts_delete_non_fatal_error_dialog_description
                DraftError.Duplicate -> R.string.drafts_duplicate_fatal_error_dialog_title to
                    R.string.drafts_duplicate_non_fatal_error_dialog_description
                DraftError.Rename -> R.string.drafts_rename_fatal_error_dialog_title to
                    R.string.drafts_rename_non_fatal_error_dialog_description
                else -> R.string.error_general_title to R.string.txt_error_message
            }
            // The title goes in as a resource id, while the description is resolved to a string
            // first through the fragment's resources.
            ErrorDialog.ErrorDialogLauncher.show(
                titleResId,
                fragment,
                fragment.resources.getString(descriptionResId)
            )
        }
    }
}
