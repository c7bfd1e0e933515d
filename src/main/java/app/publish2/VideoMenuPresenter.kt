/*
 * Handles export results from the video menu. A ready video is sent to the publish flow through a
 * PublishNavigator resolved from Koin, and a destination URL is opened with an ACTION_VIEW intent
 * after an analytics click event is sent. The navigator is built only once, on first use, with the
 * presenter's NavController and the video-menu upsell origin.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf

@OptIn(KoinInternalApi::class)
class VideoMenuPresenter(
    private val navController: NavController,
    private val fragment: BaseFragment,
) : PtsExportListener, KoinComponent {

    /**
     * SYNCHRONIZED means the first access resolves the navigator exactly once even if several
     * threads race, and every later call reuses that instance.
     */
    private val actions: Lazy<PublishNavigator> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = this.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        scope.get(PublishNavigator::class, null) {
            parametersOf(navController, AnalyticsUpsellOrigin.AnalyticsVideoMenu)
        }
    }

    override fun onVideoReady(video: Video, destinationType: PtsDestinationType) =
        actions.value.navigateToPublish(video, destinationType)

    override fun setDestination(url: String) {
        BigPictureEventSender.sendClickOnTransferToLink(AnalyticsUpsellOrigin.AnalyticsVideoMenu.analyticsName)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        fragment.startActivity(intent)
    }
}
