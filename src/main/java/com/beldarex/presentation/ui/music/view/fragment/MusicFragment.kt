/*
 * Drives a music-track chooser screen with three tabs (recommended, all, recent), a panel showing
 * the selected track with a play button, and a toolbar whose action button returns the choice to
 * the subclass. It also runs a local upload flow: a permission check, a terms dialog and then a
 * system audio picker, whose result is handed to the view model's uploader. The view model comes
 * from Koin's sharedStateViewModel, so it is scoped to the host activity and shared with the tab
 * fragments. onViewCreated wires everything in a fixed order, but the pager and the upload click
 * handler are only built once the uploader reports upload availability. The vsid is saved with the
 * instance state and used as a fallback when the subclass value is empty.
 */
package com.beldarex.presentation.ui.music.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.music.TrackState
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentMusicBinding
import com.beldarex.presentation.extensions.showToast
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeInvisible
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.TabFragment
import com.beldarex.presentation.ui.base.view.TabsPagerAdapter
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.toasterSuccess
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.fragment.CreationRecentMusicFragment
import com.beldarex.presentation.ui.music.MusicConfig
import com.beldarex.presentation.ui.music.view.dialog.LocalUploadTermsDialog
import com.beldarex.presentation.ui.music.viewmodel.MusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.ui.music.viewmodel.uploading.LocalMusicUploadAnalytics
import com.beldarex.presentation.util.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel

/**
 * Subclasses supply the config, vsid, title and origin flag, and decide what cancel and finish do;
 * this class owns all view wiring.
 */
internal abstract class MusicFragment : BaseVMFragment(), LocalUploadTermsDialog.Interaction {

    abstract val config: MusicConfig

    abstract val vsid: String

    @get:StringRes
    abstract val toolbarTitle: Int
    abstract val isFromEditor: Boolean

    /**
     * Shared with the host activity, so the tab fragments and this screen observe the same current
     * track and playback state.
     */
    override val viewModel: MusicViewModel by sharedStateViewModel()
    final override val layoutResId = R.layout.fragment_music

    abstract fun onCancel()

    abstract fun onFinish(selectedTrack: TrackUIModel)

    /**
     * The action button starts disabled and is enabled later by the currentTrack binding in
     * onViewCreated; on click it passes getResult to the subclass.
     */
    open fun setupToolbar() {
        binding.toolbar.run {
            setTitle(getString(toolbarTitle))
            onBack { onCancel() }
            setButtonText(config.buttonTitle)
            setButtonEnabled(false)
            onButtonClicked { onFinish(getResult()) }
        }
    }

    private val binding by viewBinding(FragmentMusicBinding::bind)
    /**
     * These are assigned in setupButtons, which onViewCreated calls first, because
     * enableDisableCurrentTrack and setCurrentTrack read them.
     */
    private lateinit var uploadBtnView: View
    private lateinit var playBtnView: AppCompatImageView
    private lateinit var playBtnContainerView: View
    private lateinit var trackLoaderView: View
    private lateinit var pager: ViewPager

    /**
     * Filled from the saved state in onViewStateRestored and only read through retrieveVsid.
     */
    private var restoreVsid: String = EMPTY_VSID

    /**
     * Nullable and set in setupButtons; while either is null, setCurrentTrack leaves the button's
     * current drawable in place for the matching states.
     */
    @DrawableRes private var pauseIconRes: Int? = null
    @DrawableRes private var playIconRes: Int? = null

    private val imageLoader: ImageLoader = get()

    /**
     * First choice for the picker: ACTION_PICK on the MediaStore external audio collection.
     */
    private val defaultMusicPickerIntent: Intent =
        Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)

    /**
     * Fallback used when nothing resolves the default intent: a generic GET_CONTENT request
     * filtered to any audio MIME type.
     */
    private val backupMusicPickerIntent: Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "audio/*"
    }

    /**
     * A null or unselected track puts the panel into the "no music" state; otherwise the track's
     * details and state are rendered. Analytics are logged only for a null track outside the first
     * selection, so a preset no-music choice in onViewCreated does not log, and neither does a
     * non-null unselected track.
     */
    private fun enableDisableCurrentTrack(
        trackUIModel: TrackUIModel.Music?,
        isFirstSelection: Boolean = false,
    ) {
        if (trackUIModel == null || !trackUIModel.isSelected) {
            if (trackUIModel == null && !isFirstSelection) {
                viewModel.logTrackSelectedAnalytics(vsid, trackUIModel, config.analyticsFlowType.value, "")
            }
            binding.selectedTrack.selectedImageTrackContainer.makeGone()
            binding.selectedTrack.selectedTrackArtist.makeGone()
            playBtnView.makeGone()
            binding.selectedTrack.separatorView.makeGone()
            // While an upload is running the no-music button drops its rounded border; otherwise
            // it shows the border as the active placeholder.
            if (viewModel.localMusicUploader.isUploading()) {
                binding.selectedTrack.btnNoTrack.setBackgroundResource(0)
            } else {
                binding.selectedTrack.btnNoTrack.setBackgroundResource(R.drawable.item_rounded_border)
            }
            binding.selectedTrack.selectedTrackTitle.text = getString(R.string.core_fragment_music_no_music)
        } else {
            trackUIModel.setCurrentTrack()
            binding.selectedTrack.selectedImageTrackContainer.makeVisible()
            binding.selectedTrack.selectedTrackArtist.makeVisible()
            binding.selectedTrack.separatorView.makeVisible()
            binding.selectedTrack.btnNoTrack.setBackgroundResource(0)
        }
    }

    /**
     * Falls back to a NoMusic result built from noMusicId, using an empty id when the view model
     * has none.
     */
    private fun getResult(): TrackUIModel =
        viewModel.currentTrack.value ?: TrackUIModel.NoMusic(viewModel.noMusicId ?: "")

    /**
     * Loads the thumbnail with a placeholder, sets title and artist, then picks the play button
     * look from the playback state: ERROR shows the error icon, PREPARE hides the button and shows
     * the loader, PLAY and RESUME show the pause icon, and any other state shows the play icon.
     */
    private fun TrackUIModel.Music.setCurrentTrack() {
        imageLoader.load(binding.selectedTrack.selectedTrackThumb, thumb, R.drawable.core_placeholder_music)
        binding.selectedTrack.selectedTrackTitle.text = title
        binding.selectedTrack.selectedTrackArtist.text = artist
        when (state) {
            TrackState.ERROR -> {
                playBtnView.setImageDrawable(
                    requireContext().resources.getDrawable(R.drawable.ic_play_error, null)
                )
                trackLoaderView.makeGone()
                playBtnView.makeVisible()
            }
            TrackState.PREPARE -> {
                playBtnView.makeInvisible()
                trackLoaderView.makeVisible()
            }
            TrackState.PLAY,
            TrackState.RESUME -> {
                pauseIconRes?.let {
                    playBtnView.setImageDrawable(
                        requireContext().resources.getDrawable(it, null)
                    )
                }
                trackLoaderView.makeGone()
                playBtnView.makeVisible()
            }
            else -> {
                playIconRes?.let {
                    playBtnView.setImageDrawable(
                        requireContext().resources.getDrawable(it, null)
                    )
                }
                trackLoaderView.makeGone()
                playBtnView.makeVisible()
            }
        }
    }

    /**
     * Pager positions 0, 1 and 2 map to the analytics tabs in the order setupViewPager adds them;
     * any other position ends the click without requesting an upload.
     */
    private fun initUi() {
        uploadBtnView.setOnClickListener(SafeClickListener {
            val selectedTab = when (pager.currentItem) {
                0 -> LocalMusicUploadAnalytics.Tab.RECOMMENDED
                1 -> LocalMusicUploadAnalytics.Tab.ALL
                2 -> LocalMusicUploadAnalytics.Tab.RECENT
                else -> return@SafeClickListener
            }

            viewModel.localMusicUploader.requestUpload(
                fragment = this@MusicFragment,
                flow = config.analyticsFlowType.value,
                tab = selectedTab,
                vsid = retrieveVsid()
            )
        })

        // Play and pause are decided by the view model; the icon follows through the currentTrack
        // binding.
        playBtnContainerView.setOnClickListener(SafeClickListener { viewModel.onPlayClicked() })
    }

    /**
     * The tab order here must match the position mapping in initUi. The recent tab uses the editor
     * or creation variant depending on isFromEditor.
     */
    private fun setupViewPager(styleId: Int) {
        pager = binding.viewPager
        val adapter = TabsPagerAdapter(childFragmentManager)
        adapter.addTabs(
            TabFragment(
                RecommendedMusicFragment.newInstance(styleId, config.initialSelectionNeeded),
                getString(R.string.core_fragment_music_recommended_title)
            ),
            TabFragment(
                AllMusicFragment.newInstance(config.analyticsFlowType.value),
                getString(R.string.core_fragment_music_all_title)
            ),
            TabFragment(
                if (isFromEditor) {
                    EditorRecentMusicFragment.newInstance()
                } else {
                    CreationRecentMusicFragment.newInstance()
                },
                getString(R.string.core_fragment_music_recent_title)
            )
        )
        pager.adapter = adapter
        binding.tabLayout.setupWithViewPager(pager)
        // onPageChanged is called both from a settled scroll and from onPageSelected, so it can
        // run more than once for one page change.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Only react once the pager has settled exactly on a page
                if (positionOffset == 0F && positionOffsetPixels == 0) {
                    viewModel.onPageChanged()
                }
            }

            override fun onPageSelected(position: Int) {
                viewModel.onPageChanged()
            }
        })
        // With three pages, a limit of 2 keeps every tab fragment alive while any one is shown.
        pager.offscreenPageLimit = 2
    }

    private fun setupButtons() {
        uploadBtnView = binding.selectedTrack.selectedTrackUploadBtn
        playBtnView = binding.selectedTrack.selectedTrackPlayBtn
        playBtnContainerView = binding.selectedTrack.selectedTrackPlayBtnContainer
        trackLoaderView = binding.selectedTrack.selectedTrackLoader
        pauseIconRes = R.drawable.ic_button_pause
        playIconRes = R.drawable.ic_button_play
    }

    /**
     * The uploader's permission manager gets the first chance at every result and consumes it when
     * it returns true. A picker result is ignored unless it is RESULT_OK and carries a URI, which
     * is passed on as a string together with the vsid.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (viewModel.localMusicUploader.permissionsManager.onRequestPermissionResult(requireActivity(), requestCode)) return

        when (requestCode) {
            MUSIC_PICKER_REQUEST_CODE -> {
                if (resultCode != Activity.RESULT_OK) return

                val uri = data?.data?.toString() ?: return

                viewModel.localMusicUploader.upload(
                    vsid = retrieveVsid(),
                    uri = uri,
                    flow = config.analyticsFlowType.value
                )
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Same routing as onActivityResult: the permission manager may consume the callback before the
     * default handling runs.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (viewModel.localMusicUploader.permissionsManager.onRequestPermissionResult(requireActivity(), requestCode)) return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * setupButtons must run before any track rendering. A preset Music track is marked selected
     * and pushed to the view model. Any other preset track enables the toolbar button and shows
     * the no-music state without logging analytics.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(viewModel.lifecycleObserver)

        val styleId = config.styleId
        val track = config.track

        setupButtons()
        setupToolbar()
        if (track != null) {
            if (track is TrackUIModel.Music) {
                track.isSelected = true
                viewModel.updateCurrentTrack(track)
            } else {
                binding.toolbar.setButtonEnabled(true)
                enableDisableCurrentTrack(null, true)
            }
        }
        viewModel.vsid = vsid
        binding.selectedTrack.btnNoTrack.setOnClickListener(SafeClickListener { viewModel.onSwitcherClicked() })
        viewModel.currentTrack.bind {
            // Finishing is allowed with a track chosen, or with none when the view model's
            // no-music option is active.
            binding.toolbar.setButtonEnabled(it != null || viewModel.noMusicActive)
            enableDisableCurrentTrack(it)
        }
        viewModel.logShowAnalytics(config.analyticsFlowType.value)
        viewModel.containerAnalytics = config.analyticsFlowType.value
        viewModel.toastRes.bind { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        viewModel.localMusicUploader.run {
            // Each emission toggles the upload group and rebuilds the click handler and the pager
            // with a new adapter, so the tabs only appear after the first emission.
            uploadAvailability.bind { isAvailable ->
                binding.selectedTrack.selectedTrackGroupUpload.isVisible = isAvailable
                initUi()
                setupViewPager(styleId)
            }
            showTermsDialog.bind { termsUrl ->
                LocalUploadTermsDialog.show(this@MusicFragment, termsUrl)
            }
            showMusicPicker.bind {
                startMusicPicker()
            }
        }
        viewModel.localMusicUploadingProgress.bind { isVisible ->
            binding.selectedTrack.uploadingContainer.isVisible = isVisible
        }
        viewModel.localMusicUploadingSuccess.bind {
            toasterSuccess(R.string.core_local_music_track_uploaded)
        }
        // A null message hides the error view; the view's close button clears it through the view
        // model.
        viewModel.localMusicUploadingError.bind { errorMessage ->
            if (errorMessage != null) {
                binding.uploadingError.visible()
                binding.uploadingError.setMessage(errorMessage)
            } else {
                binding.uploadingError.gone()
            }
        }
        binding.uploadingError.onCloseClicked = {
            viewModel.dismissLocalUploadingError()
        }
    }

    /**
     * Callbacks from LocalUploadTermsDialog; each forwards to the uploader with the fragment's
     * vsid or its restored fallback.
     */
    override fun onLocalUploadTermsAgreed() {
        viewModel.localMusicUploader.onTermsAgreed(this, retrieveVsid())
    }

    override fun onLocalUploadTermsCanceled() {
        viewModel.localMusicUploader.onTermsCancelled(retrieveVsid())
    }

    override fun onOpenTerms(url: String) {
        viewModel.localMusicUploader.onOpenTerms(this, url)
    }

    /**
     * Stores the subclass vsid so retrieveVsid still has a value after recreation if the subclass
     * then reports an empty one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(VSID_KEY, vsid)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state or no stored key this resets to EMPTY_VSID.
        restoreVsid = savedInstanceState?.getString(VSID_KEY) ?: EMPTY_VSID
    }

    /**
     * Tries the MediaStore picker, then the GET_CONTENT one. If neither resolves, nothing is
     * shown. Any exception while launching shows a generic error toast.
     */
    private fun startMusicPicker() {
        try {
            if (!startPickerActivity(defaultMusicPickerIntent)) {
                startPickerActivity(backupMusicPickerIntent)
            }
        } catch (e: Exception) {
            requireContext().showToast(R.string.core_something_wrong)
        }
    }

    /**
     * Returns false without launching when no installed activity can handle the intent, which lets
     * startMusicPicker try the next one.
     */
    private fun startPickerActivity(intent: Intent): Boolean {
        return if (intent.isActivityAvailable()) {
            startActivityForResult(intent, MUSIC_PICKER_REQUEST_CODE)
            true
        } else {
            false
        }
    }

    /**
     * resolveActivity returns null when no activity matches the intent.
     */
    private fun Intent.isActivityAvailable() = resolveActivity(requireContext().packageManager) != null

    // Falls back to the vsid restored from the saved state
    private fun retrieveVsid(): String = vsid.ifEmpty { restoreVsid }

    /**
     * Both picker intents share request code 1, so onActivityResult handles either one in the same
     * branch.
     */
    private companion object {
        private const val VSID_KEY = "VSID_KEY"
        private const val EMPTY_VSID = ""
        private const val MUSIC_PICKER_REQUEST_CODE = 1
    }
}
