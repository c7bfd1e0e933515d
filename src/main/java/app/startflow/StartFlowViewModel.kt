/*
 * Starts a creation or editing session once the user is signed in. It collects login events and
 * navigation targets from authDelegate. A successful login leads through loginToMagisto to
 * startFlow, which opens the editor, the wizard, a blank storyboard or a duplicated template,
 * depending on startArgs. Each outcome is written to state as a StartFlowState, and each failure
 * is mapped to a StartFlowError. A flag in the SavedStateHandle lets startFlow dispatch only on
 * its first call for that handle.
 */
package app.startflow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.startflow.StartFlowError.DraftLimitExceeded
import app.startflow.StartFlowError.MissingStartArgs
import app.startflow.StartFlowError.NetworkError
import app.startflow.StartFlowError.Other
import app.startflow.StartFlowError.ServerError
import app.startflow.StartFlowError.VimeoTokenError
import app.user.remote.AppsFlyerRepository
import app.user.remote.DraftRepository
import app.user.remote.RemoteUserApi
import app.user.remote.ResponseFetcher

import logging.AppLogger
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import navigation.LoginEvent
import navigation.NavigationTarget
import logging.NonFatalExceptionsLogger
import config.NetworkConfig
import auth.VimeoTokenProvider

import com.beldarex.analytics.EventSender
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.util.Result
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.presentation.EditingArgs
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.creation.activity.CreationArgs
import com.beldarex.presentation.util.StoryboardOrigin
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.valrebex.create.framework.presentation.analytics.ClickToCreateFromScratchEvent
import com.valrebex.create.framework.presentation.analytics.FrameworkAnalyticsTrigger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class StartFlowViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val startArgs: CreationLaunchRequest?,
    internal val sessionStorage: NetworkConfig,
    private val remoteMagistoRepository: RemoteUserApi,
    private val firebaseRepository: ResponseFetcher,
    private val appsFlyerRepository: AppsFlyerRepository,
    internal val vimeoTokenProvider: VimeoTokenProvider,
    private val uploadRepository: UploadRepository,
    internal val eventSender: EventSender,
    internal val authDelegate: AuthDelegate,
    internal val createAuthInteraction: CreateAuthInteraction,
    private val templatesAnalyticsLocationProvider: TemplatesAnalyticsLocationProvider,
    private val templatesRepository: TemplatesRepository,
    private val duplicatedTemplatesRepository: DuplicatedTemplatesRepository,
    internal val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    internal val videoListRepository: DraftRepository,
    private val storyboardRepository: StoryboardRepository,
    private val originRepository: StoryboardOriginRepository,
) : ViewModel() {

    // Passes on only the login events that were not handled yet.
    private class FilteredAuthFlow<T>(val upstream: Flow<T>) : Flow<T> {
        /**
         * Wraps the downstream collector so that each upstream value goes through the filter
         * before it is emitted.
         */
        override suspend fun collect(collector: FlowCollector<T>) {
            upstream.collect(FilteredAuthCollector(collector))
        }

        private class FilteredAuthCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast assumes every upstream value is a LoginEvent; any other value throws
                // ClassCastException here and ends the collection.
                val loginEvent = (value as LoginEvent)
                // An event whose target is true is dropped; one whose target is false is forwarded
                // unchanged.
                if (!loginEvent.target) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Written through value from coroutines in viewModelScope, which run on the main dispatcher.
     */
    internal val state = SingleLiveData<StartFlowState>()

    /**
     * Any startArgs outside the four request types, including null, falls to the else branch, so
     * construction throws IllegalArgumentException.
     */
    val analyticsFlowName = when (startArgs) {
        is CreationLaunchRequest.EditExistingVideo, is CreationLaunchRequest.DuplicateTemplate -> AnalyticsFlowType.EDITOR
        is CreationLaunchRequest.EmptyRequest -> AnalyticsFlowType.WIZARD
        is CreationLaunchRequest.CreateNew -> AnalyticsFlowType.EMPTY_EDITOR
        else -> throw IllegalArgumentException("Unknown start args")
    }.value

    /**
     * Both collectors run in viewModelScope, so they stop when the ViewModel is cleared.
     */
    init {
        FilteredAuthFlow(authDelegate.loginEvents)
            .onEach {
                // A successful login goes on to the Magisto authentication; an unsuccessful one
                // reports VimeoTokenError without contacting any server.
                if (it.isSuccess) {
                    loginToMagisto()
                } else {
                    state.value = StartFlowState.Error(VimeoTokenError)
                }
            }
            .launchIn(viewModelScope)

        // Each navigation target from the delegate becomes a ShowLogin state, so the screen can
        // open the login destination.
        authDelegate.navigationTargets
            .onEach { state.value = StartFlowState.ShowLogin(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Needs a Vimeo access token first. When the provider returns null, it returns without setting
     * any state, so observers see no change.
     */
    internal suspend fun loginToMagisto() {
        val vimeoToken = vimeoTokenProvider.getAccessToken()
        if (vimeoToken == null) {
            return
        }
        // The unchecked cast treats the fetched result as a Result<String>; the type of the
        // payload is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val firebaseToken = firebaseRepository.fetch() as Result<String>
        // authenticate is called only for Success; Failure and Progress are copied into new
        // results of the same kind.
        val userResult = when (firebaseToken) {
            is com.beldarex.domain.util.Result.Success -> {
                val token = firebaseToken.value
                // A missing AppsFlyer id is sent as an empty string instead of stopping the login.
                val appsFlyerId = appsFlyerRepository.getAppsFlyerId().orEmpty()
                remoteMagistoRepository.authenticate(appsFlyerId, token, vimeoToken)
            }
            is com.beldarex.domain.util.Result.Failure -> Result.Failure(firebaseToken.exception)
            is com.beldarex.domain.util.Result.Progress -> Result.Progress(firebaseToken.progress)
        }

        // Only a successful authentication starts the flow; a Progress result leaves the state as
        // it is.
        when (userResult) {
            is Result.Success -> startFlow()
            else -> Unit
        }

        // Any result that carries an exception, whether from the token fetch or from authenticate,
        // is logged and shown as ServerError.
        userResult.exceptionOrNull()?.let {
            AppLogger.logError(it, "Could not to login to magisto")
            state.value = StartFlowState.Error(ServerError)
        }
    }

    /**
     * Maps an error to its analytics trigger name, for example NetworkError to NETWORK.
     * MissingStartArgs and Other both fall to OTHER.
     */
    fun errorAnalyticsName(error: StartFlowError): String {
        return when (error) {
            DraftLimitExceeded -> FrameworkAnalyticsTrigger.DRAFT_LIMITS
            VimeoTokenError -> FrameworkAnalyticsTrigger.VIMEO_TOKEN
            NetworkError -> FrameworkAnalyticsTrigger.NETWORK
            ServerError -> FrameworkAnalyticsTrigger.UPLOAD
            else -> FrameworkAnalyticsTrigger.OTHER
        }.analyticsName
    }

    /**
     * Creates a blank storyboard for the CreateNew request. Unlike the other paths, its
     * EditingArgs carry the new storyboardId.
     */
    private suspend fun createBlankStoryboard() {
        storyboardRepository.initializeBlankStoryboard().also { result ->
            if (result.isSuccess) {
                val blankStoryboard = result.getOrThrow()
                val vsid = blankStoryboard.vsid
                val storyboardId = blankStoryboard.storyboardId
                state.value = StartFlowState.StartEditingFlow(
                    args = EditingArgs(vsid = vsid, canConvertToStoryboard = false, storyboardId = storyboardId)
                )
                // The FROM_SCRATCH origin is recorded only on success, after the editing state has
                // been emitted.
                originRepository.setStoryboardOriginOf(blankStoryboard.vsid, StoryboardOrigin.FROM_SCRATCH)
            }
            if (result.isFailure) {
                // Storyboard errors other than network and server errors collapse into Other.
                val error = when (result.errorOrThrow()) {
                    is StoryboardRepository.Error.NetworkError -> NetworkError
                    is StoryboardRepository.Error.ServerError -> ServerError
                    else -> Other
                }
                state.value = StartFlowState.Error(error)
            }
        }
    }

    /**
     * Gets a new vsid for the wizard path. The vsid goes only into the analytics event, and the
     * creation screen gets CreationArgs.regular(). The result is also returned, but startFlow
     * ignores it.
     */
    private suspend fun createFromScratch(): com.beldarex.domain.Result<String, UploadRepository.Error> {
        return uploadRepository.getVsid().also { result ->
            if (result.isSuccess) {
                val vsid = result.getOrThrow()
                eventSender.send(
                    ClickToCreateFromScratchEvent(
                        vsid,
                        templatesAnalyticsLocationProvider.location()
                    )
                )
                state.value = StartFlowState.StartCreationFlow(args = CreationArgs.regular())
            }
            if (result.isFailure) {
                val error = result.errorOrThrow()
                AppLogger.log("Could not to create vsid $error")
                // The draft limit, network and server upload errors map one to one; anything else
                // becomes Other.
                state.value = StartFlowState.Error(
                    when (error) {
                        UploadRepository.Error.ExceededDraftLimitError -> DraftLimitExceeded
                        UploadRepository.Error.NetworkError -> NetworkError
                        UploadRepository.Error.ServerError -> ServerError
                        else -> Other
                    }
                )
            }
        }
    }

    /**
     * Looks up the template and then duplicates it. Through flatMap, a failed lookup skips the
     * duplicate call, and on success the result holds the template paired with its duplicate.
     */
    private suspend fun duplicateTemplate(templateId: String) {
        templatesRepository.getTemplateBy(templateId).flatMap { template ->
            templatesRepository.duplicateTemplate(vitid = templateId)
                .map { template to it }
        }.also { result ->
            if (result.isSuccess) {
                val (template, duplicatedTemplate) = result.getOrThrow()
                // Saves the source template's name under the duplicate's vsid.
                duplicatedTemplatesRepository.saveTemplateWith(
                    name = template.name,
                    vsid = duplicatedTemplate.vsid
                )
                // The editor opens on the duplicate's vsid, without a storyboardId, and the
                // TEMPLATE origin is recorded afterwards.
                state.value = StartFlowState.StartEditingFlow(
                    args = EditingArgs(vsid = duplicatedTemplate.vsid, canConvertToStoryboard = false)
                )
                originRepository.setStoryboardOriginOf(duplicatedTemplate.vsid, StoryboardOrigin.TEMPLATE)
            }
            if (result.isFailure) {
                val error = result.errorOrThrow()
                AppLogger.logFailure(error, "Failed to duplicate template: $templateId")
                // This when lists each TemplatesRepository error and has no else; NoMoreItems is
                // shown as Other.
                state.value = StartFlowState.Error(
                    when (error) {
                        is TemplatesRepository.Error.ExceededDraftLimitError -> DraftLimitExceeded
                        is TemplatesRepository.Error.NetworkError -> NetworkError
                        is TemplatesRepository.Error.ServerError -> ServerError
                        is TemplatesRepository.Error.NoMoreItems -> Other
                    }
                )
            }
        }
    }

    /**
     * Runs at most once for each saved state. For example, the first call reads null, takes it as
     * false, stores true and dispatches; any later call, including one after the handle is
     * restored, reads true and returns.
     */
    internal suspend fun startFlow() {
        val isLocalProcessorStarted: Boolean = savedStateHandle[IS_FLOW_ALREADY_STARTED_KEY] ?: false

        if (isLocalProcessorStarted) {
            return
        }

        // The flag is set before any suspending work, so a request that fails is not retried by a
        // later call.
        savedStateHandle[IS_FLOW_ALREADY_STARTED_KEY] = true

        when (startArgs) {
            is CreationLaunchRequest.EditExistingVideo -> {
                // Editing an existing video needs no network call; the request fields are copied
                // straight into EditingArgs.
                val args = EditingArgs(
                    vsid = startArgs.vsid,
                    canConvertToStoryboard = startArgs.canConvertToStoryboard,
                    checkLocalFirst = startArgs.checkLocalFirst,
                    storyboardId = startArgs.storyboardId
                )
                state.value = StartFlowState.StartEditingFlow(args = args)
            }
            is CreationLaunchRequest.EmptyRequest -> {
                createFromScratch()
            }
            is CreationLaunchRequest.DuplicateTemplate -> {
                duplicateTemplate(templateId = startArgs.templateId)
            }
            is CreationLaunchRequest.CreateNew -> {
                createBlankStoryboard()
            }
            null -> {
                state.value = StartFlowState.Error(MissingStartArgs)
            }
        }
    }

    /**
     * The states the screen reacts to: showing login, opening the editor, opening the creation
     * flow, or showing an error.
     */
    internal sealed class StartFlowState {
        data class ShowLogin(val showAuthArgs: NavigationTarget) : StartFlowState()
        data class StartEditingFlow(val args: EditingArgs) : StartFlowState()
        data class StartCreationFlow(val args: CreationArgs) : StartFlowState()
        data class Error(val error: StartFlowError) : StartFlowState()
    }

    private companion object {
        /**
         * Key in the SavedStateHandle for the once-only guard in startFlow.
         */
        const val IS_FLOW_ALREADY_STARTED_KEY = "IS_FLOW_ALREADY_STARTED_KEY"
    }
}
