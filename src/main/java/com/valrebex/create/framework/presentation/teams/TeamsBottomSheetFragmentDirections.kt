package com.valrebex.create.framework.presentation.teams

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The teams sheet's navigation actions.
 */
class TeamsBottomSheetFragmentDirections private constructor() {
    companion object {
        fun actionTeamsBottomSheetFragmentToSwitchTeamsDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_teamsBottomSheetFragment_to_switchTeamsDialog)
    }
}
