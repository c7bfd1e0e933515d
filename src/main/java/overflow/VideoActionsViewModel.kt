/*
 * Keeps the overflow-menu actions and the display info for one video up to date as the user, that
 * video and the watermark change. videoFlow passes on only events whose vsid matches the initial
 * video. It starts from that video and is collected eagerly in viewModelScope, and the video
 * getter reads its latest value. state combines the user stream, videoFlow and the watermark. Each
 * emission updates user, posts a fresh action list, fires actionEvents and maps the result to UI
 * info.
 */
package overflow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.analytics.EventSender
import com.beldarex.domain.util.get
import com.beldarex.domain.util.getOrThrow
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.watermark.WatermarkDelegate
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.model.ClickToEditVideoEvent
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.domain.model.Label
import permission.UserPermission
import com.valrebex.create.framework.domain.model.user.MagistoUser
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import permission.UserPermissionsController
import app.data.team.TeamInteractor
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.user.remote.MagistoUserRepository
import events.VideoEventDelegate
import mapper.UiVideoMapper

internal class VideoActionsViewModel constructor(
    initialVideo: Video,
    magistoUserRepository: MagistoUserRepository,
    watermarkDelegate: WatermarkDelegate,
    videoEventDelegate: VideoEventDelegate,
    private val userPermissionsController: UserPermissionsController,
    private val teamInteractor: TeamInteractor,
    private val uiVideoMapper: UiVideoMapper,
    private val upsellManager: UpsellManager,
    private val analyticEventSender: EventSender,
    private val originRepo: StoryboardOriginRepository
) : ViewModel(), UpsellOwner {

    /**
     * Read once at construction so actionsLiveData can be filled before state emits. Each state
     * emission reassigns it, so afterwards it holds the most recently observed user.
     */
    var user: MagistoUser = runBlocking { magistoUserRepository.get().getOrThrow() }

    init {
        // The team is loaded up front; the result is not used here.
        val team = runBlocking { teamInteractor.getSelectedTeam(RefreshPolicy.LOCAL).get() }
    }

    /**
     * SharingStarted.Eagerly starts collecting at once, so value is the initial video until a
     * matching event arrives. distinctUntilChanged keeps equal repeated videos from triggering a
     * new combine emission.
     */
    private val videoFlow = videoEventDelegate.observe()
        .filter { it.vsid == initialVideo.vsid }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialVideo)

    val video: Video
        get() = videoFlow.value

    /**
     * Property initializers run in declaration order, so this must stay below videoFlow and user,
     * which getAvailableActions reads through video.
     */
    val actionsLiveData = MutableLiveData(getAvailableActions(video, user.isGuest))
    val actionEvents = ActionLiveData()

    val state = combine(magistoUserRepository.observe(), videoFlow, watermarkDelegate.fetchWatermark()) { currentUser, overflowVideo, watermarkModel ->
        user = currentUser
        // postValue can be called from any thread and delivers only the latest posted list if
        // several arrive before the main thread handles them.
        actionsLiveData.postValue(getAvailableActions(overflowVideo, currentUser.isGuest))

        // Fires on every combined emission, even when the mapped info turns out equal, because
        // distinctUntilChanged is applied only after this block.
        actionEvents.sendAction()

        uiVideoMapper.buildInfo(overflowVideo, currentUser, watermarkModel)
    }.distinctUntilChanged().asLiveData()

    /** Whether the user may take the action behind [permission] on this video. */
    fun checkPermission(permission: UserPermission) = userPermissionsController.checkPermission(permission)

    /** Opens the upsell for [label] from this sheet. */
    fun showUpsell(label: Label?, origin: UpsellOrigin?) = upsellManager.showUpsell(this, label, origin, null)

    /** Reports the click on Edit in the video options sheet, with the video's storyboard origin. */
    fun sendEditVideoClickEvent() {
        // The storyboard origin is looked up only when the video has a vsid; otherwise null is
        // sent.
        analyticEventSender.send(
            ClickToEditVideoEvent(
                AnalyticsOrigin.VideoOptionsMenu.analyticsName,
                video.vsid?.let { originRepo.getStoryboardOriginOf(it) },
                video
            )
        )
    }

    /**
     * Branches are checked in order. A video ready for preview gets EDIT, SETTINGS and DELETE. A
     * creating or failed video gets only DELETE. Any other video gets nine actions, or eight for a
     * guest, who loses DUPLICATE. The filter then drops DELETE in every branch when deletion is
     * not allowed, so a creating video the user cannot delete ends with an empty list.
     */
    fun getAvailableActions(
        video: Video,
        isGuest: Boolean
    )= when {
        video.isReadyForPreview() -> {
            listOf(OverflowMenuAction.EDIT, OverflowMenuAction.SETTINGS, OverflowMenuAction.DELETE)
        }

        video.isCreating() || video.isError() -> listOf(OverflowMenuAction.DELETE)
        else -> {
            ArrayList<OverflowMenuAction>().apply {
                add(OverflowMenuAction.SHARE_VIMEO_LINK)
                add(OverflowMenuAction.SHARE_VIDEO_FILE)
                add(OverflowMenuAction.MORE_SHARE_OPTIONS)
                add(OverflowMenuAction.DOWNLOAD)
                add(OverflowMenuAction.EDIT)
                add(OverflowMenuAction.DUPLICATE)
                add(OverflowMenuAction.ANALYTICS)
                add(OverflowMenuAction.SETTINGS)
                add(OverflowMenuAction.DELETE)
                if (isGuest) {
                    remove(OverflowMenuAction.DUPLICATE)
                }
            }
        }
    }.filter {
        // Deletion permission is taken from the currently observed video.
        when (it) {
            OverflowMenuAction.DELETE -> this@VideoActionsViewModel.video.canDeleteVideo
            else -> true
        }
    }

}
