package com.beldarex.engagement.presentation.screens.preview

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import com.beldarex.presentation.EditingArgs
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.beldarex.templates.R
import com.beldarex.templates.databinding.FragmentTemplatePreviewBinding
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import app.video.player.VideoPlayer
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import playback.PlaybackReadyListener

/**
 * Pages through the templates with one shared player moved to the current page, and turns the
 * selected template into a draft for the editor. The interaction may take over each step.
 */
open class TemplatesPreviewFragment : BaseVMFragment(), TemplatesPreviewScope {

    override val layoutResId: Int
        get() = R.layout.fragment_template_preview

    private val args by lazy { TemplatesPreviewArgs.fromBundle(requireArguments()) }

    override val viewModel: TemplatesPreviewViewModel by viewModel {
        parametersOf(args.vitid.orEmpty(), args.isFromDeepLink)
    }

    val exoPlayerManager: VideoPlayer by inject()
    private val imageLoader: TemplatesImageLoader by inject()
    private val interaction: TemplatesPreviewInteraction by inject()

    private val editorLauncher = registerForActivityResult(EditorActivity.ResultContract()) {
        onEditingResult(this, it)
    }

    private var binding: FragmentTemplatePreviewBinding? = null
    private var adapter: TemplatesPreviewAdapter? = null
    private var pagerHelper: TemplatesPreviewViewPagerHelper? = null
    private var isSelectionRestored = false

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            pagerHelper?.onPlayerStateChanged(playbackState)
            if (playbackState == Player.STATE_READY) {
                (this@TemplatesPreviewFragment as? PlaybackReadyListener)?.onPlaybackReady()
                    ?: setUserInteractionEnabled(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(interaction)
        // Templates handed over in the arguments (a deep link) fill the preview's own store.
        val templates = args.templates
        if (savedInstanceState == null && templates != null) {
            viewModel.updateStoreWith(templates.toList(), args.selectedAt)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentTemplatePreviewBinding.bind(view)
        this.binding = binding
        isSelectionRestored = false
        val adapter = TemplatesPreviewAdapter(
            imageLoader,
            get<BadgeDisplayStrategy>(),
            onVolumeStateChanged = ::onVolumeChanged,
            restartCallback = ::restart,
            nextPageCallback = viewModel::loadMore
        )
        this.adapter = adapter
        binding.viewPager.adapter = adapter
        pagerHelper = TemplatesPreviewViewPagerHelper(binding.viewPager, ::onPageChanged)
        exoPlayerManager.playerView.addListener(playerListener)

        binding.closeImage.setOnClickListener { onCloseClicked() }
        binding.ctaButton.setOnClickListener { onCustomizeClicked() }

        viewModel.currentState bind { render(it) }
        viewModel.selectedTemplate bind { it?.let(::onSelectedTemplateChanged) }
        viewModel.showProgress.observe(viewLifecycleOwner, ProgressVisibilityObserver(binding.progressBar))
        viewModel.duplicatedInfo bind { draft ->
            if (!interaction.onCustomizeSuccess(this, draft)) onTemplateDuplicated(draft)
        }
        viewModel.showError bind { error ->
            setUserInteractionEnabled(true)
            if (error != null && !interaction.onCustomizeFailure(this, error)) {
                Toast.makeText(requireContext(), R.string.core_something_wrong, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.getBadgeDisplayStrategyChanged() bind { adapter.notifyBadgeStateChanged() }
    }

    private fun render(state: Paginator.State) {
        val adapter = adapter ?: return
        adapter.isDataLoading = false
        adapter.isFullDataLoaded = state is Paginator.State.Empty ||
            (state is Paginator.State.Data<*> && state.error != null)
        adapter.submitList(viewModel.templates.orEmpty()) {
            // The page of the template chosen before opening is shown once, without animation.
            if (!isSelectionRestored && adapter.itemCount > 0) {
                isSelectionRestored = true
                binding?.viewPager?.setCurrentItem(viewModel.getSelectedPosition().coerceAtLeast(0), false)
            }
        }
    }

    /**
     * The shared player leaves the previous page's view for the new one and plays the new
     * template; interaction stays off until that video is ready.
     */
    fun onPageChanged(position: Int, prevPlayer: PlayerView?, holder: TemplatesPreviewViewHolder?, isUserInitiated: Boolean) {
        viewModel.selectPageAt(position, isUserInitiated)
        val template = viewModel.getTemplateAt(position) ?: return
        prevPlayer?.player = null
        holder?.getPlayerView()?.player = exoPlayerManager.playerView
        play(template)
    }

    private fun play(template: Template) {
        setUserInteractionEnabled(false)
        exoPlayerManager.setSource(VideoPlayer.Source(template.directUrl, VideoPlayer.SourceType.PROGRESSIVE), true)
    }

    open fun onSelectedTemplateChanged(template: Template) {
        binding?.titleText?.text = template.name
        binding?.descriptionText?.text = template.tags.joinToString(", ")
        interaction.onSelectedTemplateChanged(this, template)
    }

    fun onVolumeChanged(enabled: Boolean) {
        exoPlayerManager.setMuted(!enabled)
        adapter?.setVolumeEnabled(enabled)
    }

    fun restart() {
        viewModel.selectedTemplate.value?.let(::play)
    }

    fun setUserInteractionEnabled(enabled: Boolean) {
        binding?.ctaButton?.isEnabled = enabled
    }

    private fun onCustomizeClicked() {
        if (interaction.onCustomizeClicked(this)) return
        setUserInteractionEnabled(false)
        viewModel.duplicateSelectedTemplate()
    }

    /**
     * Opens the editor on the draft made from the template.
     */
    open fun onTemplateDuplicated(draft: DraftUIModel) {
        editorLauncher.launch(EditingArgs(vsid = draft.vsid, canConvertToStoryboard = true))
    }

    private fun onEditingResult(result: EditingResult) {
        if (interaction.onEditorResult(this, result)) return
        if (result is EditingResult.Exported) onCloseClicked()
    }

    fun onCloseClicked() {
        viewModel.sendClosedEvent()
        if (!interaction.onClose(this)) back()
    }

    override fun requireFragment(): Fragment = this

    override fun onResume() {
        super.onResume()
        if (viewModel.selectedTemplate.value != null) exoPlayerManager.play()
    }

    override fun onPause() {
        super.onPause()
        exoPlayerManager.pause()
    }

    override fun onDestroyView() {
        pagerHelper?.release()
        pagerHelper = null
        exoPlayerManager.playerView.removeListener(playerListener)
        exoPlayerManager.stop(true)
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        exoPlayerManager.release()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onEditingResult(fragment: TemplatesPreviewFragment, result: EditingResult) =
            fragment.onEditingResult(result)
    }
}
