/*
 * Holds the state of a screen that edits a video's name and privacy, and wires three flows into
 * that state when it is created. User updates decide whether privacy can be edited and, if so,
 * refresh the available options. Permission results turn a chosen privacy option into a Privacy
 * value, which is logged and published, or publish a privacy permission error. Upsell events for
 * this owner fire an action or open a join dialog. The edited video lives in the SavedStateHandle,
 * and SaveVideoSettingsJob reads the internal fields when saveSettings runs.
 */
package app.pts.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import app.data.team.VideoRepository
import app.user.remote.VimeoUserRepository
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import com.beldarex.common.android.res.StringsProvider
import app.viewmodel.BaseViewModel2
import app.settings2.SettingsLiveDataObserver
import app.publish2.PrivacyViewModel
import navigation.AuthDelegate
import navigation.NavigationTarget
import permission.PermissionException
import permission.UserPermission
import permission.UserPermissionsController
import privacy.UiPrivacy
import app.extractor.requireValue
import events.VideoEventDelegate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VideoPrivacyViewModel(
    savedStateHandle: SavedStateHandle,
    internal val videoInteractor : VideoRepository,
    internal val videoEventDelegate: VideoEventDelegate,
    internal val initialVideo: Video,
    internal val stringProvider: StringsProvider,
    vimeoUserRepository: VimeoUserRepository,
    private val analyticsOrigin: AnalyticsOrigin?,
    internal val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
) : BaseViewModel2(), UpsellOwner, KoinComponent {

    /**
     * Koin builds the PrivacyViewModel on first access, passing the saved state, the starting
     * video and this view model's scope.
     */
    internal val videoManagerLazy = inject<PrivacyViewModel> { parametersOf(savedStateHandle, initialVideo, viewModelScope) }

    internal val privacyOptionsLazy = inject<UserPermissionsController>()

    val privacyLiveData = MutableLiveData(initialVideo.privacy)

    val errorLiveData = MutableLiveData<PermissionException>()

    /** The video as the screen opened it; hasChanges tells whether the edited one differs. */
    val originalVideo: Video = initialVideo
    val hasChanges: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Reading .value here creates the injected PrivacyViewModel during construction rather than on
     * first use.
     */
    internal val settingsLiveData: MutableLiveData<UiPrivacy> = videoManagerLazy.value.privaciesState
    val canEditPrivacy: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Returns the video already saved under KEY_VIDEO if there is one, otherwise starts from
     * initialVideo.
     */
    val videoLiveData = savedStateHandle.getLiveData(KEY_VIDEO, initialVideo)
    val navigateAction = ActionLiveData()
    val saveResultLiveData = MutableLiveData<Result<Video>>()
    val upsellAction = ActionLiveData()

    private val videoObserver = SettingsLiveDataObserver(this, 1)

    init {
        // observeForever is not tied to a lifecycle, which is why onCleared removes this observer.
        videoLiveData.observeForever(videoObserver)

        // Guests and preview drafts cannot edit privacy. For example, a signed-in user with a
        // normal video gets true and triggers a refresh of the options.
        vimeoUserRepository.observe().onEach { user ->
            val canEdit = !user.isGuest &&
                getVideo().isPreviewDraft().not()
            canEditPrivacy.value = canEdit
            if (canEdit) {
                videoManagerLazy.value.refreshPrivacies(getVideo(), true)
            }
        }.launchIn(viewModelScope)

        privacyOptionsLazy.value.observePermissions().onEach { result ->

            if (result is Result.Success) {
                // Permissions that are not privacy options are ignored for the success path.
                val permission = result.value as? UserPermission.PrivacyOption ?: return@onEach
                // PrivacyLocked maps to NOBODY. Any other privacy option maps to UNKNOWN.
                val privacy = when (permission) {
                    is UserPermission.PrivacyAnybody -> Privacy.ANYBODY
                    is UserPermission.PrivacyUnlisted -> Privacy.UNLISTED
                    is UserPermission.PrivacyDisable -> Privacy.DISABLE
                    is UserPermission.PrivacyLocked -> Privacy.NOBODY
                    else -> Privacy.UNKNOWN
                }

                BigPictureEventSender.sendClickOnVideoPrivacyOption(analyticsOrigin?.analyticsName, privacy)

                privacyLiveData.postValue(privacy)
            }

            val exception = result.exceptionOrNull()
            // Only failures about a privacy-option permission reach errorLiveData.
            if (exception is PermissionException && exception.error.permission is UserPermission.PrivacyOption) {
                errorLiveData.postValue(result.exceptionOrNull() as? PermissionException)
            }

        }.launchIn(viewModelScope)

        // filterForOwner(this) keeps only the upsell events raised for this view model.
        upsellManager.getEvents()
            .filterForOwner(this)
            .onEach { result ->
                if (result is UpsellResult.Success) {
                    upsellAction.sendAction()
                }

                // When an upsell needs sign-in, a join dialog opens, built from the event's upsell
                // origin.
                if (result is UpsellResult.AuthRequired) {
                    authDelegate.navigate(
                        NavigationTarget.DialogTarget(JoinVimeoDialog.newInstance(result.upsellOrigin))
                    )
                }

            }.launchIn(viewModelScope)
    }

    /**
     * Saves the edited name and privacy: the loading dialog shows until saveResultLiveData has
     * the result.
     */
    fun saveSettings() {
        // The navigation action fires before the save coroutine starts, so the screen can react
        // while the job is still running.
        navigateAction.sendAction()
        viewModelScope.launch { SaveVideoSettingsJob(this@VideoPrivacyViewModel).run() }
    }

    fun getVideo() = videoLiveData.requireValue()

    override fun onCleared() {
        super.onCleared()
        // Detaches the forever-observer added in init so that videoLiveData no longer keeps a
        // reference to it.
        videoLiveData.removeObserver(videoObserver)
    }

    private companion object {
        const val KEY_VIDEO = "KEY_VIDEO"
    }
}
