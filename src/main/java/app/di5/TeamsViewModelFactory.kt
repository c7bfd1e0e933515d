package app.di5

import notifications.TeamNotificationTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import teams.presentation.TeamsViewModel

/**
 * The teams sheet's view model, its events reported for the location that TeamsBottomSheetFragment
 * passes (no module named its definition).
 */
object TeamsViewModelFactory : Function2<Scope, ParametersHolder, TeamsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TeamsViewModel {
        val location: String = params.get()
        return TeamsViewModel(TeamNotificationTracker(location, scope.get()), scope.get(), scope.get())
    }
}
