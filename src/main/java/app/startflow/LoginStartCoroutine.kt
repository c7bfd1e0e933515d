/*
 * Decides whether the user must log in before creation can start. It checks the stored session id,
 * then the token provider's login state and, as a last resort, whether the user already has
 * videos. Each branch either navigates to a login screen, calls loginToMagisto or startFlow, or
 * posts an error state.
 */
package app.startflow

import android.app.Activity
import app.startflow.StartFlowViewModel.StartFlowState
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Page
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import navigation.LoginParams

internal suspend fun StartFlowViewModel.loginStart(activity: Activity) {
    val vimeoSessionId = sessionStorage.sessionId
    val vimeoTokenProvider = vimeoTokenProvider

    if (vimeoSessionId == null) {
        if (!vimeoTokenProvider.isLoggedIn()){
            // The missing login is recorded as a non-fatal report that includes the start
            // arguments, and only then does navigation to the login activity happen.
            nonFatalExceptionsLogger.log("Login is needed to start creation activity with $startArgs")
            authDelegate.navigate(createAuthInteraction.create(LoginParams.LoginActivityParams(activity)))
        } else {
            loginToMagisto()
        }
    } else if (startArgs is CreationLaunchRequest.EditExistingVideo || vimeoTokenProvider.isLoggedIn()) {
        startFlow()
    } else {
        // A session exists but the token provider is logged out, so only the first page of videos
        // is fetched, which is enough to tell whether any exist.
        val videosResult = videoListRepository.loadPage(Page.Numeric(1))
        when (videosResult) {
            is Result.Success -> {
                if (videosResult.value.videos.isNotEmpty()) {
                    val loginParams = LoginParams.LoginFragmentParams(
                        upsellOrigin = CoreUpsellOrigin.Story,
                        label = FrameworkLabel.JUST_LOGIN,
                        activity = activity,
                        isPurchase = false
                    )
                    authDelegate.navigate(createAuthInteraction.create(loginParams))
                } else {
                    startFlow()
                }
            }
            else -> Unit
        }
        // This runs after the when, so a failed page load posts LoginFailed, and StateObserver
        // turns that into closing the activity.
        videosResult.exceptionOrNull()?.let {
            state.value = StartFlowState.Error(StartFlowError.LoginFailed)
        }
    }
}
