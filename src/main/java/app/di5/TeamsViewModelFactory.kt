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
    override fun invoke(p1: Scope, p2: ParametersHolder): TeamsViewModel {
        val location: String = p2.get()
        return TeamsViewModel(TeamNotificationTracker(location, p1.get()), p1.get(), p1.get())
    }
}
