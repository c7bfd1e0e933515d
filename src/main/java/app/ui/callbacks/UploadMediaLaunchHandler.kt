/*
 * On a true signal, sends a ClickUploadMediaEvent and then starts UploadMediaActivity from the
 * fragment's activity; false does nothing. The event location and the activity extra both use the
 * analytics name of the DEEP_LINK launch origin.
 */
package app.ui.callbacks

import account.HomeViewModel
import analytics4.ClickUploadMediaEvent
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.LaunchOrigin
import com.valrebex.create.framework.presentation.media.UploadMediaActivity
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

class UploadMediaLaunchHandler(
    private val fragment: MainNavigationFragment,
    private val viewModel: HomeViewModel
) : (Boolean) -> Unit {

    override fun invoke(launch: Boolean) {
        if (launch) {
            // Launch the Upload Media flow.
            val origin = LaunchOrigin.DEEP_LINK
            // The analytics event goes out before the activity starts, and its flow is the
            // UploadMedia upsell origin's analytics name.
            viewModel.eventSender.send(
                ClickUploadMediaEvent(
                    flow = VimeoUpsellOrigin.UploadMedia.analyticsName,
                    location = origin.analyticsName
                )
            )
            // requireActivity and requireContext throw if the fragment is not attached when this
            // runs.
            fragment.requireActivity().startActivity(
                UploadMediaActivity.newInstance(
                    fragment.requireContext(),
                    origin.analyticsName
                )
            )
        }
    }
}
