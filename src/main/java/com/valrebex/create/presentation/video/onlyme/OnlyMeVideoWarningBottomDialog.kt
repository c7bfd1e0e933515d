/*
 * Bottom sheet that shows a video's privacy options and a share-link button, with a
 * VideoSettingsViewModel built from the video in the arguments. Choosing a privacy option sends an
 * analytics event, updates the view model and then rebinds the list from the view model's state.
 * The state LiveData is also observed, so any later state change redraws the list. Errors from the
 * view model are shown as messages, and a network-unavailable failure gets its own text.
 */
package com.valrebex.create.presentation.video.onlyme

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import app.extractor.requireValue
import app.user.remote.VideoRepository
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.google.android.material.button.MaterialButton
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.base.BaseContentBottomSheetDialogFragment
import com.valrebex.create.presentation.video.view.VideoPrivacyListView
import com.vimeocreate.videoeditor.moviemaker.R
import livedataext.observe
import messages.showError
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import privacy.UiPrivacy
import share.Intention
import videosettings.ShareLinkClickAction
import videosettings.VideoSettingsViewModel

class OnlyMeVideoWarningBottomDialog : BaseContentBottomSheetDialogFragment() {
    override fun getContentLayoutRes(): Int = R.layout.view_only_me_warning
    override var shouldSendCloseEvent: Boolean = true
    /**
     * The view model is created on first access and reads videoDelegate at that point, so
     * arguments must already be set, for example by newInstance.
     */
    internal val viewModel by viewModel<VideoSettingsViewModel> {
        parametersOf(videoDelegate.value)
    }
    /**
     * This is null when the arguments have no "video" entry, and that null is still passed to the
     * view model.
     */
    private val videoDelegate = lazy { requireArguments().getParcelable<Video>("video") }
    /**
     * The ordinal indexes Intention.values(): a missing key reads as 0, and an out-of-range value
     * throws.
     */
    internal val intentionDelegate = lazy { Intention.values()[requireArguments().getInt("KEY_INTENTION_ORDINAL")] }

    private fun update(it: UiPrivacy) {
        requireView().findViewById<VideoPrivacyListView>(R.id.video_privacy_view).bindPrivacy(it, viewModel.video.privacy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderTitle(R.string.privacy_bottom_sheet_title)
        view.findViewById<View>(R.id.header_divider).gone()
        view.findViewById<VideoPrivacyListView>(R.id.video_privacy_view).apply {
            // The list is rebound right away from the current state, and requireValue expects
            // stateLiveData to already hold a value.
            privacySelectedAction = { privacyItem ->
                BigPictureEventSender.sendClickOnVideoPrivacyOption(
                    AnalyticsOrigin.ShareLinkMenu.analyticsName,
                    privacyItem.privacy
                )
                viewModel.updatePrivacy(privacyItem.privacy)
                update(viewModel.stateLiveData.requireValue())
            }
        }
        // The footer is inflated here, before the share button is looked up below in the
        // now-larger view hierarchy.
        requireView().findViewById<ViewStub>(R.id.footer_view_stub).apply {
            layoutResource = R.layout.footer_share_button
            inflate()
        }
        requireView().findViewById<MaterialButton>(R.id.button_share_link).apply {
            // A missing video or edit session counts as licensed (true), so only an explicit false
            // is passed on as false.
            val isMusicLicensed = videoDelegate.value?.let { it.editSession?.isMusicLicensed } ?: true
            visible(isMusicLicensed)
            // The embed-code intention uses the embed share label, and every other intention uses
            // the share-link label.
            setText(if (intentionDelegate.value == Intention.SHARE_EMBED_CODE) R.string.overflow_bottom_embed_action_share else R.string.fragment_share_video_share_link)
            setOnClickListener(SafeClickListener { ShareLinkClickAction(this@OnlyMeVideoWarningBottomDialog).invoke(it) })
        }
        with(view.findViewById<VideoPrivacyListView>(R.id.video_privacy_view)) {
            showPrivacyWarning(videoDelegate.value?.let { it.editSession?.isMusicLicensed } ?: true)
        }
        observe(viewModel.stateLiveData, viewLifecycleOwner) {
            update(it)
        }
        observe(viewModel.errorLiveData, viewLifecycleOwner) {
            val errorMsgId = when (it) {
                is VideoRepository.Failure.NetworkUnavailableError -> R.string.fragment_video_no_internet_error_message
                else -> R.string.fragment_video_settings_saving_failed
            }
            showError(this@OnlyMeVideoWarningBottomDialog, getString(errorMsgId))
        }
    }

    companion object {
        /** The dialog for the video in [videoBundle] (under "video"), restoring the Intention at [intentionIndex]. */
        fun newInstance(videoBundle: Bundle, intentionIndex: Int) = OnlyMeVideoWarningBottomDialog().apply {
            // The video bundle is copied, so the caller's bundle does not get the intention key.
            arguments = Bundle(videoBundle).apply { putInt("KEY_INTENTION_ORDINAL", intentionIndex) }
        }
    }
}
