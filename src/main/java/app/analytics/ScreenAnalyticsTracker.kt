/*
 * Turns screen lifecycle events into appear and disappear analytics events, each carrying the
 * launch origin. A screen is named by the source's flow name when the source is an AnalyticsSource
 * that has one; otherwise its class picks a fixed name, and sources with no name are ignored.
 * Resume or attach records a start time for that name and sends an appear event. Pause or detach
 * sends a disappear event with the seconds since that start time. The same map also answers which
 * screen appeared last.
 */
package app.analytics

import androidx.lifecycle.Lifecycle
import app.dialog.FullscreenDialog
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewFragment
import com.beldarex.presentation.ui.brand.BrandFragment
import com.beldarex.presentation.ui.creation.fragment.CreationGalleryHostFragment
import com.beldarex.presentation.ui.creation.fragment.CreationMusicFragment
import com.beldarex.presentation.ui.preview.render.PreviewRenderFragment
import com.beldarex.presentation.ui.stage.view.StageFragment
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog
import com.valrebex.create.presentation.dialog.questions.IntentQuestionsDialog
import com.valrebex.create.presentation.login.fragment.LaunchFragment
import com.valrebex.create.presentation.login.fragment.LoginFragment
import com.valrebex.create.presentation.login.fragment.SignUpFragment
import com.valrebex.create.presentation.main.home.HomeMenuFragment
import com.valrebex.create.presentation.overflow.fragment.EmbedBottomSheetDialogFragment
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreCommentDialog
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.valrebex.create.presentation.splash.SplashActivity
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import com.valrebex.create.presentation.videolist.VideoListFragment
import origin.LaunchOriginProvider
import java.util.concurrent.TimeUnit

class ScreenAnalyticsTracker(
    private val launchOriginProvider: LaunchOriginProvider
) : AnalyticsScreen {

    /**
     * Maps a screen name to the wall-clock millis of its latest appear. Entries are overwritten
     * and never removed, so a name keeps its last time after it disappears.
     */
    private val screenStartTimes: MutableMap<String, Long> = mutableMapOf()

    /**
     * Picks the name with the newest start time. That is the last screen to appear, even if it has
     * since paused; the result is null only before any appear.
     */
    override fun getScreenName(): String? = screenStartTimes.maxByOrNull { it.value }?.key

    override fun observe(source: Any?, event: Lifecycle.Event) {
        val analyticsSource = source as? AnalyticsSource
        // A source that is not an AnalyticsSource gets no origin or flow, so its events carry only
        // the class-mapped name.
        val (flowName, origin, flow) = if (analyticsSource != null) {
            Triple(analyticsSource.flowName, analyticsSource.origin, analyticsSource.flow)
        } else {
            Triple(null, null, null)
        }
        // A non-null flow name wins over the class mapping. Both video options classes map to
        // video_settings, so they share one start time.
        val screen = flowName ?: when (source) {
            is LaunchFragment -> "start_signin_up_page"
            is SignUpFragment -> "start_signup_email"
            is LoginFragment -> "start_login_with_email"
            is TemplatesPreviewFragment -> "start_template_preview"
            is StageFragment -> "start_editor_screen"
            is PreviewRenderFragment -> "start_rendering_screen"
            is VideoListFragment -> "start_my_videos_screen"
            is SettingsMainFragment -> "start_settings_screen"
            is BrandFragment -> "start_brandkit_screen"
            is CreationGalleryHostFragment -> "start_scratch_media_selection"
            is CreationMusicFragment -> "start_scratch_music"
            is FullscreenDialog -> "start_player_full_screen"
            is IntentQuestionsDialog -> AnalyticsOrigin.IntentQuestion.analyticsName
            is SplashActivity -> "splash"
            is VideoItemFragment -> "svv_screen"
            is VideoOptionsBottomSheetDialogFragment,
            is VideoSettingsFragment -> "video_settings"
            is EmbedBottomSheetDialogFragment -> AnalyticsOrigin.EmbedModal.analyticsName
            is VideoScoreCommentDialog -> "video_rate_edit"
            is PurchaseDialog -> "upsell_screen"
            is HomeMenuFragment -> "create_homepage"
            else -> return
        }
        // Other events, such as ON_CREATE or ON_STOP, send nothing.
        when (event) {
            Lifecycle.Event.ON_RESUME -> trackScreenAppear(origin, screen, flow)
            Lifecycle.Event.ON_PAUSE -> trackScreenDisappear(origin, screen, flow)
            else -> Unit
        }
    }

    private fun trackScreenAppear(origin: AnalyticsOrigin?, screen: String, flow: Flow?) {
        screenStartTimes[screen] = System.currentTimeMillis()
        BigPictureEventSender.sendScreenAppear(
            screenName = screen,
            origin = origin,
            launchOrigin = launchOriginProvider.getLaunchOrigin().analyticsName,
            flow = flow
        )
    }

    /**
     * Only sources with a flow name are tracked here; a null name sends nothing.
     */
    override fun attach(screen: AnalyticsSource) {
        screen.flowName?.let {
            trackScreenAppear(screen.origin, it, screen.flow)
        }
    }

    override fun detach(screen: AnalyticsSource) {
        screen.flowName?.let {
            trackScreenDisappear(screen.origin, it, screen.flow)
        }
    }

    /**
     * Duration is in whole seconds, truncated: a start at 10000 ms and a pause at 12999 ms gives
     * 2. With no recorded start it is null. The start time is kept, so a second disappear without
     * a new appear measures from the same start.
     */
    private fun trackScreenDisappear(origin: AnalyticsOrigin?, screen: String, flow: Flow?) {
        val screenStartTime = screenStartTimes[screen]
        BigPictureEventSender.sendScreenDisappear(
            screenName = screen,
            duration = if (screenStartTime != null) TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - screenStartTime
            ).toInt() else null,
            origin = origin,
            launchOrigin = launchOriginProvider.getLaunchOrigin().analyticsName,
            flow = flow
        )
    }
}
