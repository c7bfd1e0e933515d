/*
 * A base view model for publishing a video to a connected destination. It builds publish data of
 * type P from the video, the destination type and the connected app, keeps that data in
 * saved-state LiveData, and exposes loading, permission, error and sign-in signals to the view. On
 * creation it either loads the connected app or checks errors for the one already present. A
 * successful sign-in disconnects the old connection, connects with the token and refetches the
 * video through FlatMapSuccessFlow. Assigning connectedApp then rebuilds the publish data and
 * rechecks errors. The sign-in flags survive recreation only if onSaveInstanceState and
 * onViewStateRestored are both called.
 */
package com.valrebex.create.presentation.pts.base.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.facebook.FacebookOperationCanceledException
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.PublishToSocial
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsCheckErrorResult
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.main.interactor.DataRefreshPolicy
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.PublishData
import events.VideoEventDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import app.repository.BrireNoRepository
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel2

abstract class BasePublishViewModel<P : PublishData>(
    var ptsDestination: PtsDestination,
    var video: Video,
    val brireNoRepository: BrireNoRepository,
    val brireNoInteractor: BrireNoInteractor,
    val errorHelper: PtsErrorHelper,
    val videoEventDelegate: VideoEventDelegate,
    private val publishDataFactory: PublishDataFactory,
    savedStateHandle: SavedStateHandle,
    private val publishHelper: PtsPublishHelper,
) : BaseViewModel2(), PtsPublishHelper by publishHelper {

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Has no value until checkForPtsErrors sets it.
     */
    val isAllowedToPublish: MutableLiveData<Boolean> = MutableLiveData()
    val errorResult: SingleLiveData<PtsCheckErrorResult> = SingleLiveData()
    val signInAction: ActionLiveData = ActionLiveData()

    /**
     * Sets injected ptsDestination connectedApp
     *
     */
    var connectedApp: ConnectedApp? = ptsDestination.connectedApp
        set(value) {
            // Keeps the destination in sync, so code that reads ptsDestination.connectedApp sees
            // the new app.
            ptsDestination.connectedApp = value

            if (value != null) {
                // A null app leaves the current publish data untouched; only a non-null app
                // rebuilds it.
                updatePublishData(value)
            }
            checkForPtsErrors(value, video.publishToSocial)

            // The backing field is written last, so the getter, and therefore canSignIn, still
            // return the old app while the rebuild and the error check run.
            field = value
        }
    /**
     * Destination types with no connected-app mapping fall back to UNKNOWN.
     */
    internal val connectedAppType: ConnectedAppType = ptsDestination.type.toConnectedAppType()
        ?: ConnectedAppType.UNKNOWN

    abstract fun isPublishDataValid(): Boolean

    val publishLiveData: MutableLiveData<P>

    init {
        // The subclass's P must match whatever the factory builds for this connectedAppType.
        @Suppress("UNCHECKED_CAST")
        val publishData: P =
            publishDataFactory.create(video, connectedAppType, ptsDestination.connectedApp) as P

        // The factory result is only the default: if the handle already holds a value under this
        // key, as after process recreation, the restored publish data is kept.
        publishLiveData = savedStateHandle.getLiveData(KEY_PUBLISH_LIVE_DATA, publishData)
        // With no app yet, it is loaded asynchronously and the error check happens once it is
        // assigned; otherwise the existing app is checked right away.
        if (ptsDestination.connectedApp == null) {
            loadConnectedApp()
        } else {
            checkForPtsErrors(connectedApp, video.publishToSocial)
        }
        // Tied to viewModelScope, so the helper's observation ends with the view model.
        publishHelper.observe(viewModelScope, ptsDestination.type)
    }

    private var loginInProgress = false
    private var signInWasCancelled = false
    private var signInWasHandled = false
    /**
     * Any single flag, or an already connected app, blocks a new sign-in.
     */
    private val canSignIn: Boolean
        get() = connectedApp == null
            && !loginInProgress
            && !signInWasCancelled
            && !signInWasHandled

    override fun onCleared() {
        super.onCleared()
        publishHelper.clearPublishJobs()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_LOGIN_IN_PROGRESS, loginInProgress)
        outState.putBoolean(KEY_SIGN_IN_WAS_CANCELED, signInWasCancelled)
        outState.putBoolean(KEY_SIGN_IN_WAS_HANDLED, signInWasHandled)
    }

    fun onViewStateRestored(savedInstanceState: Bundle?) {
        // A null bundle, meaning a fresh start, resets all three flags to false.
        loginInProgress = savedInstanceState?.getBoolean(EXTRA_LOGIN_IN_PROGRESS) ?: false
        signInWasCancelled =
            savedInstanceState?.getBoolean(KEY_SIGN_IN_WAS_CANCELED) ?: false
        signInWasHandled = savedInstanceState?.getBoolean(KEY_SIGN_IN_WAS_HANDLED) ?: false
    }

    fun publishData() {
        // Publishes whatever the LiveData currently holds, which may be restored state rather than
        // freshly built data.
        publish(publishLiveData.value as PublishData)
    }

    internal fun checkForPtsErrors(connectedApp: ConnectedApp?, publishToSocial: PublishToSocial?) {
        val errorState = errorHelper.fetchError(connectedApp, publishToSocial)

        if (errorState is PtsCheckErrorResult.Success) {
            // Even a clean check disallows publishing while no app is connected, e.g. connectedApp
            // null gives false.
            isAllowedToPublish.value = connectedApp != null
        }

        if (errorState !is PtsCheckErrorResult.Success) {
            // error can have a fatal or non-fatal behavior
            // if it's only a warning it can still be published

            val blocked = errorState is PtsCheckErrorResult.Critical ||
                (errorState is PtsCheckErrorResult.Warning && errorState.error.blocked) ||
                (errorState is PtsCheckErrorResult.Error && errorState.error.blocked)

            // A non-blocking Warning or Error still allows publishing but is reported through
            // errorResult.
            isAllowedToPublish.value = !blocked
            errorResult.value = errorState
        }
    }

    private fun connect(accessToken: String) {
        launchInViewModelScope {
            // Without a video uri the method returns silently, with no connection attempt and no
            // error.
            val uri = video.uri ?: return@launchInViewModelScope

            // waits for the previous connection to be removed before connecting again
            brireNoInteractor.disconnectApp(connectedAppType)
                .filterNot { it is Result.Progress }
                .collect {
                    // Runs once for each non-progress result of the disconnect, whether it
                    // succeeded or failed.
                    brireNoInteractor.connectApp(connectedAppType, accessToken)
                        .flatMapSuccess(this@BasePublishViewModel, uri)
                        .collect { result ->
                            when (result) {
                                is Result.Success -> {
                                    // The video is assigned before connectedApp so that the setter
                                    // rebuilds the publish data from the freshly fetched video.
                                    video = result.value.first
                                    connectedApp = result.value.second
                                }
                                is Result.Failure -> handleApiError(result.exception)
                                is Result.Progress -> Unit
                            }
                        }
                }
        }
    }

    private fun loadConnectedApp() {
        launchInViewModelScope {
            // The loading flag is raised here and is not lowered anywhere in this method.
            isLoading.value = true

            brireNoInteractor.brireNo(DataRefreshPolicy.LOCAL_AND_REMOTE)
                // Not connected yet: the collector starts the sign-in (it keeps loading on meanwhile).
                .collect(LoadConnectedAppCollector(this@BasePublishViewModel))
        }
    }

    private fun updatePublishData(connectedApp: ConnectedApp?) {
        // Same construction as in init, but with the given app instead of the destination's.
        publishLiveData.value = publishDataFactory.create(
            video,
            connectedAppType,
            connectedApp
        ) as P
    }

    companion object {
        private const val EXTRA_LOGIN_IN_PROGRESS = "EXTRA_LOGIN_IN_PROGRESS"
        private const val KEY_SIGN_IN_WAS_CANCELED = "SIGN_IN_WAS_CANCELED"
        private const val KEY_SIGN_IN_WAS_HANDLED = "SIGN_IN_WAS_HANDLED"
        private const val KEY_PUBLISH_LIVE_DATA = "KEY_PUBLISH_LIVE_DATA"
    }

    private fun Flow<Result<ConnectedApp>>.flatMapSuccess(
        model: BasePublishViewModel<*>,
        videoUri: String,
    ): Flow<Result<Pair<Video, ConnectedApp>>> = FlatMapSuccessFlow(this, model, videoUri)

    fun handleApiError(throwable: Throwable) {
        val errorResult = errorHelper.fetchError(throwable)
        // Errors that map to Success are dropped, so no event is emitted.
        if (errorResult is PtsCheckErrorResult.Success) return

        this@BasePublishViewModel.errorResult.value = errorResult
    }

    fun signIn() {
        if (canSignIn) {
            // Set before the action is sent, so repeated calls cannot send a second sign-in action
            // until onSignedIn runs.
            loginInProgress = true
            signInAction.sendAction()
        }
    }

    fun onSignedIn(result: Result<String>) {
        loginInProgress = false
        // Only a FacebookOperationCanceledException counts as a cancel; any other result clears the flag.
        signInWasCancelled = result.exceptionOrNull() is FacebookOperationCanceledException

        if (result is Result.Success) {
            // A token is used to connect at most once; later successes are ignored until the flag
            // is restored as false.
            if (!signInWasHandled) {
                signInWasHandled = true
                connect(result.value)
            }
        }
        // Every failure is reported, cancellations included, and unlike in handleApiError the
        // fetched result is posted even when it is Success.
        result.exceptionOrNull()?.let { errorResult.value = errorHelper.fetchError(it) }
    }

    /**
     * Sends canceling analytics event
     *
     */
    fun sendAnalyticsCancelEvent() = publishHelper.publishingCancelled(ptsDestination.type)
}
