/*
 * Fills a dialog's two buttons so that both report the choice to the fragment's view model with
 * the team: switching passes true and staying passes false.
 */
package teams.presentation

import com.beldarex.presentation.ui.base.view.DialogBuilderContext
import com.valrebex.create.framework.presentation.teams.TeamsBottomSheetFragment
import com.vimeocreate.videoeditor.moviemaker.R
import teamui.TeamUi

internal class MessageDialogConfigurer(private val fragment: TeamsBottomSheetFragment, private val teamUi: TeamUi) :
      (DialogBuilderContext) -> Unit {
    override fun invoke(dialogBuilderContext: DialogBuilderContext) {

        dialogBuilderContext.apply {
            buttonNegative = R.string.switch_team
            // The true flag makes the view model cancel running uploads and then switch.
            buttonNegativeAction = { fragment.viewModel.onSwitchTeamConfirmed(teamUi, true) }
            buttonPositive = R.string.core_dialog_button_stay
            buttonPositiveAction = { fragment.viewModel.onSwitchTeamConfirmed(teamUi, false) }
        }
    }
}
