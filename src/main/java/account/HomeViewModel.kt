/*
 * Drives the home screen: it loads the current user, keeps the account up to date and turns
 * upsell, login and permission events into LiveData for the screen. The constructor first reads
 * the cached user synchronously. It then starts a progress-wrapped account refresh and subscribes
 * three flows in viewModelScope, which stop when the view model is cleared. Upsell successes and
 * every login event rerun the same account refresh. Upload permission results reach the screen
 * only when their caller id equals this instance's hashCode.
 */
package account

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.upsell4.TriggerFilteredFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.LogoutHandler
import com.beldarex.presentation.ui.creation.activity.CreationResult
import app.data.LicenseRepository
import app.data.team.TeamInteractor
import kotlinx.coroutines.flow.launchIn
import app.onboarding.CreationFlowIntroductionFeature
import app.onboarding.DeepLinkExternalTriggerResource
import app.onboarding.EditorFlowIntroductionFeature
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.user.remote.UserRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.analytics.EventSender
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.presentation.state.storyboard.StoryboardStateStorage
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.creation.error.DraftError
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.LogoutType
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.util.deeplink.Destination
import kotlinx.coroutines.flow.onEach
import navigation.AuthDelegate
import navigation.NavigationTarget
import permission.PermissionData
import permission.PermissionDataHolder
import permission.PermissionException
import permission.UserPermission
import permission.UserPermissionsController
import upsell2.NextTierUpgradeLabelProvider

class HomeViewModel(
    internal val userInteractor: UserRepository,
    private val storyboardStateStorage: StoryboardStateStorage,
    internal val creationFlowIntroductionFeatureManager: CreationFlowIntroductionFeature,
    internal val editorFlowIntroductionFeatureManager: EditorFlowIntroductionFeature,
    private val nextTierUpgradleLabelProvider: NextTierUpgradeLabelProvider,
    private val templatesAnalyticsSender: TemplatesAnalyticsSender,
    private val videoToOpenStorage: LicenseRepository,
    private val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    private val userPermissionsController: UserPermissionsController,
    internal val eventSender: EventSender,
    private val deepLinkExternalTriggerResourceManager: DeepLinkExternalTriggerResource,
    private val teamInteractor: TeamInteractor,
    private val logoutHandler: LogoutHandler,
) : BaseViewModel2(), UpsellOwner {

    val isProgressVisible = SingleLiveData<Boolean>()
    val isSaving = SingleLiveData<Boolean>()
    internal val draftErrorLiveData = SingleLiveData<Pair<Boolean, DraftError>>()
    val userLiveData = MutableLiveData<Boolean>()
    val creationResultLiveData = SingleLiveData<CreationResult>()
    val isNavigatingLiveData = SingleLiveData<Boolean>()
    val projectNameLiveData = SingleLiveData<String>()
    val actionLiveData = ActionLiveData()
    val isUploadCompleteLiveData = SingleLiveData(false)
    val uploadErrorLiveData = SingleLiveData<PermissionData>()

    internal val _vimeoUserLiveData: MutableLiveData<VimeoUser?> = MutableLiveData<VimeoUser?>()
    val vimeoUserLiveData: LiveData<VimeoUser?>
        get() = _vimeoUserLiveData

    init {
        // runBlocking holds the constructing thread until getCurrentUser returns, so the first
        // user is set before construction ends; a failed result or a user without a VimeoUser
        // leaves the value null.
        runBlocking {
            (userInteractor.getCurrentUser() as? Result.Success)?.value?.vimeoUser?.let { user ->
                if (_vimeoUserLiveData.value != user) {
                    _vimeoUserLiveData.value = user
                }
            }
        }
        launchWithProgress {
            refreshUserAccountSuspend()
        }
        // Only two upsell result kinds are acted on: Success reruns the account refresh, and
        // AuthRequired opens the join dialog for a purchase with the result's origin; any other
        // result is ignored.
        TriggerFilteredFlow(upsellManager.getEvents(), this)
            .onEach { result ->
                if (result is UpsellResult.Success) {
                    launchWithProgress {
                        refreshUserAccountSuspend()
                    }
                }
                if (result is UpsellResult.AuthRequired) {
                    authDelegate.navigate(NavigationTarget.DialogTarget(JoinVimeoDialog.newPurchaseInstance(result.upsellOrigin)))
                }
            }
            .launchIn(viewModelScope)

        // Every login event, whatever its payload, starts a fresh account refresh with progress.
        authDelegate.loginEvents.onEach {
            launchWithProgress {
                refreshUserAccountSuspend()
            }
        }.launchIn(viewModelScope)

        userPermissionsController.observePermissions()
            .onEach { result ->
                if (result is Result.Success) {
                    val permission = result.value
                    // Matching callerId to hashCode() keeps upload completions of requests made
                    // elsewhere from reaching this screen.
                    if (permission is UserPermission.UploadMedia && permission.callerId == hashCode()) {
                        isUploadCompleteLiveData.postValue(true)
                    }
                }

                // The failure path needs a PermissionException whose permission is UploadMedia;
                // any other error ends handling of this element without posting anything.
                val exception = result.exceptionOrNull() as? PermissionException ?: return@onEach
                val permission = exception.error.permission as? UserPermission.UploadMedia ?: return@onEach
                if (permission.callerId == hashCode()) {
                    // The posted holder pairs the permission and exception with the permission's
                    // own label and the UploadMedia upsell origin.
                    uploadErrorLiveData.postValue(
                        PermissionDataHolder(
                            permission,
                            exception,
                            permission.label,
                            upsellOrigin = VimeoUpsellOrigin.UploadMedia
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Properties and init blocks run in declaration order, so these three values are read once,
     * after the init block, and do not follow later storyboard changes.
     */
    val hasUnsavedChanges: Boolean = storyboardStateStorage.hasUnsavedChanges()

    val projectName: String? = storyboardStateStorage.getStoryboard()?.projectName

    val storyboardId: String? = storyboardStateStorage.getStoryboard()?.id

    /**
     * isShowTeamSelector is true only when more than one team is cached locally, and a null team
     * list counts as zero; isGuest is null while no VimeoUser is loaded.
     */
    suspend fun sendHomePageVisited() {
        templatesAnalyticsSender.sendHomePageVisited(
            isCreationFlowIntroduction = creationFlowIntroductionFeatureManager.shouldShow(),
            isGuest = _vimeoUserLiveData.value?.isGuest,
            isShowTeamSelector = (teamInteractor.fetchTeams(RefreshPolicy.LOCAL).get()?.size ?: 0) > 1
        )
    }

    /** Logs the session out and restarts at the splash screen, carrying the pending destination. */
    suspend fun logout(context: Context, logoutType: LogoutType?, destination: Destination?) {
        // The context must be an Activity, or the cast throws; a null logoutType logs out as
        // USER_CHOICE, but restartToSplash receives the original value, null included.
        logoutHandler.logout(context as Activity, logoutType = logoutType ?: LogoutType.USER_CHOICE)
        logoutHandler.restartToSplash(logoutType, destination, null, context)
    }

    /** Keeps the deep link's external trigger and shows the upsell for the next tier. */
    fun triggerUpsell(upgradeDeepLinkExternal: String?) {
        // A null argument keeps whatever trigger text was stored before.
        upgradeDeepLinkExternal?.let { deepLinkExternalTriggerResourceManager.setText(it) }
        upsellManager.showUpsell(this, nextTierUpgradleLabelProvider.resolveLabel(), VimeoUpsellOrigin.Deeplink(null), null)
    }

    fun observeAlertState() {
        // The observation runs in viewModelScope, so it stops when the view model is cleared; each
        // call starts another coroutine.
        viewModelScope.launch { observeAlertStateSuspend() }
    }
}
