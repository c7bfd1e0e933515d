package navigation

import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries sign-in between screens: a screen that needs the user to log in asks for a navigation
 * target, the join/login dialog posts the outcome as a [LoginEvent].
 */
interface AuthDelegate {
    val loginEvents: SharedFlow<LoginEvent>
    val navigationTargets: SharedFlow<NavigationTarget>

    fun post(event: LoginEvent)

    fun navigate(target: NavigationTarget)
}
