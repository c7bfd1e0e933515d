/*
 * Runs a settings screen for one video, with a toolbar holding a menu item, a title field and a
 * privacy view. The video and origin in the fragment arguments are handed to the view model.
 * onViewCreated binds each view model LiveData to a callback object that receives this fragment or
 * the view model, and these objects carry out the screen's reactions. The title field starts
 * read-only, and setEditMode switches it between read-only and editable. A successful login closes
 * the whole activity, and onDestroy dismisses any dialog tagged "LoadingDialog".
 */
package com.valrebex.create.presentation.video.fragments

import app.analytics.AnalyticsSource
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.TextKeyListener
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import binding.VideoSettingsBinding
import app.video.callbacks.PrivacySelectedReference
import app.video.callbacks.PrivacyUpdateHandler
import app.video.callbacks.RenameFocusListener
import app.video.callbacks.SaveMenuEnabler
import app.video.callbacks.ShowPurchaseReference
import app.video.callbacks.ShowSignInReference
import app.video.callbacks.TitleWatcherSetup
import app.video.callbacks.VideoPrivacyVisibilityHandler
import app.video.callbacks.VideoSettingsCloseHandler
import app.video.callbacks.VideoSettingsEditObserver
import app.video.callbacks.VideoSettingsLoadingShower
import app.video.callbacks.VideoSettingsSaveHandler
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.textWatcher
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.base.fragment.ViewBindingFragment
import com.vimeocreate.videoeditor.moviemaker.R
import app.extractor.observeWith
import app.extractor.requireValue
import listeners.MenuItemClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permission.PlaybackTracker
import listener.JoinDialogListener
import app.pts.main.VideoPrivacyViewModel
import viewutils.disableFocus
import viewutils.textFor

/**
 * Fragment for editing a video.
 */
class VideoSettingsFragment : ViewBindingFragment<VideoSettingsBinding>(), AnalyticsSource, JoinDialogListener {
    /**
     * Koin resolves this lazily on first access and passes this fragment as its parameter.
     */
    internal val playbackTracker: PlaybackTracker by inject { parametersOf(this) }

    /**
     * Built on first access from the "video" and "origin" arguments; either is null when arguments
     * are missing or lack that key.
     */
    internal val settingsViewModel: VideoPrivacyViewModel by viewModel {
        parametersOf(arguments?.getParcelable<Video>("video"), arguments?.getParcelable<Parcelable>("origin"))
    }

    /**
     * Assigned in onViewCreated from the inflated toolbar menu; reading it before then throws.
     */
    lateinit var settingsMenuItem: MenuItem

    // The screen's analytics source: the origin it was opened from; it names no flow of its own.
    override val origin: AnalyticsOrigin?
        get() = arguments?.getParcelable("origin")
    override val flowName: String? = null
    override val flow: Flow? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VideoSettingsBinding {
        return VideoSettingsBinding.inflate(inflater, container, false)
    }

    /**
     * noEdit true makes the field read-only: no key listener, trailing ellipsis, focus removed.
     * False restores typing, moves the caret to the end, focuses the field and forces the soft
     * keyboard open.
     */
    internal fun setEditMode(editText: EditText, noEdit: Boolean) {
        if (noEdit) {
            editText.keyListener = null
            editText.ellipsize = TextUtils.TruncateAt.END
            editText.disableFocus()
        } else {
            editText.ellipsize = null
            editText.keyListener = TextKeyListener.getInstance()
            // For a 12-character title the selection becomes 12, putting the caret after the last
            // character; null text gives 0.
            editText.setSelection(editText.text?.length ?: 0)
            editText.requestFocus()
            (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The dialog is looked up by tag in the parent fragment manager; if none is present,
        // nothing is dismissed.
        val loadingDialog = (parentFragmentManager
            .findFragmentByTag("LoadingDialog") as? DialogFragment)

        loadingDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            title = textFor(R.string.fragment_video_settings_title)
            setNavigationOnClickListener { back() }
            inflateMenu(R.menu.video_settings_menu)
            // DEFAULT_INDEX 0 takes the first item of the video_settings_menu resource, so that
            // menu needs at least one item.
            settingsMenuItem = menu.getItem(DEFAULT_INDEX)
            setOnMenuItemClickListener(MenuItemClickListener(this@VideoSettingsFragment))
        }

        // The title is read once from the current video value rather than observed, so later
        // videoLiveData changes do not rewrite the field.
        val nameVideo = settingsViewModel.videoLiveData.requireValue()
        binding.titleField.apply {
            setText(nameVideo.name)
            textWatcher(TitleWatcherSetup(this@VideoSettingsFragment))
            // The field starts read-only; RenameFocusListener receives both the fragment and this
            // field.
            setEditMode(this, true)
            onFocusChangeListener = RenameFocusListener(this@VideoSettingsFragment, this)
        }

        binding.privacyView.apply {
            privacySelectedAction = PrivacySelectedReference(this@VideoSettingsFragment)
            signInAction = ShowSignInReference(this@VideoSettingsFragment)
            purchaseAction = ShowPurchaseReference(this@VideoSettingsFragment)
        }

        // A settings emission is bound only if privacyLiveData already holds a value; otherwise it
        // is dropped until settings emit again.
        settingsViewModel.settingsLiveData.observeWith(viewLifecycleOwner) {
            settingsViewModel.privacyLiveData.value?.let { planPrivacy ->
                binding.privacyView.bindPrivacy(it, planPrivacy)
            }
        }

        settingsViewModel.hasChanges.observeWith(viewLifecycleOwner, SaveMenuEnabler(this))

        settingsViewModel.navigateAction.observeWith(viewLifecycleOwner, VideoSettingsLoadingShower(this))

        settingsViewModel.saveResultLiveData.observeWith(viewLifecycleOwner, VideoSettingsSaveHandler(this))

        // Unlike the other observers, this one is given the view model rather than the fragment.
        settingsViewModel.privacyLiveData.observeWith(viewLifecycleOwner, PrivacyUpdateHandler(settingsViewModel))

        settingsViewModel.errorLiveData.observeWith(viewLifecycleOwner, VideoSettingsEditObserver(this))

        settingsViewModel.canEditPrivacy
            .observeWith(viewLifecycleOwner, VideoPrivacyVisibilityHandler(this))

        settingsViewModel.upsellAction.observeWith(viewLifecycleOwner, VideoSettingsCloseHandler(this))

        // The system back press sends a close event tagged SettingsMenu before going back; the
        // toolbar navigation icon calls back() without sending it.
        onBackPressed {
            BigPictureEventSender.sendClickToCloseScreen(AnalyticsOrigin.SettingsMenu)
            back()
        }
    }

    /**
     * Finishes the whole host activity rather than just this fragment; capabilities and
     * requestCode are not read.
     */
    override fun onLoginSuccess(capabilities: Capabilities, requestCode: Int) {
        requireActivity().finish()
    }

    override fun onDialogDismissed() {
        // no-op
    }

    override fun onLoginCancelled() {
        //no-op
    }

    companion object {
        /**
         * Position in the toolbar menu of the item stored in settingsMenuItem.
         */
        private const val DEFAULT_INDEX = 0
    }
}
