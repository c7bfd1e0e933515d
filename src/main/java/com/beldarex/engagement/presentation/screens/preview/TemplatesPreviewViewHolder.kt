/*
 * Shows one template preview page in a RecyclerView and cross-fades between its thumbnail and
 * video player. bind(template, volume) sets the image, badge and volume icon. bind(playerState)
 * picks what is visible for a playback state. A Player.Listener shows the replay button while the
 * player is idle. unBindPlayerStateChangeListener detaches that listener.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player

import com.beldarex.engagement.domain.model.templates.Orientation
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.templates.R
import com.beldarex.templates.databinding.ItemTemplatePreviewBinding
import com.google.android.exoplayer2.ui.PlayerView

import androidx.transition.Fade
import androidx.transition.TransitionManager


class TemplatesPreviewViewHolder(
    private val imageLoader: TemplatesImageLoader,
    private val badgeDisplayStrategy: BadgeDisplayStrategy,
    private val restartCallback: () -> Unit,
    private val binding: ItemTemplatePreviewBinding,
    orientation: Orientation,
    onVolumeStateChanged: (Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One Fade is reused for every swap, and only these three views animate; the container's other
     * children change at once.
     */
    private val transition: Fade = Fade().apply {
        addTarget(binding.thumbnailsView)
        addTarget(binding.exoBuffering)
        addTarget(binding.playerView)
    }

    private val listener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            setReplayBtnVisibilityDependsFromPlayerState(playbackState)
        }
    }

    init {
        binding.exoVolume.setOnClickListener {
            // Sends the opposite of the value last passed to bindVolume; the field and the icon
            // change only when the caller calls bindVolume back.
            onVolumeStateChanged(!isVolumeEnabled)
        }
        // The aspect ratio is fixed once per holder from the constructor's orientation, so a
        // rebind to a template with another orientation keeps this shape.
        binding.playerContainer.ratio = (
            when (orientation) {
                Orientation.LANDSCAPE -> 1.77
                Orientation.PORTRAIT -> 0.5649717514124294
                Orientation.SQUARE -> 1.0
            }
        )
        binding.exoReplay.setOnClickListener {
            restartCallback.invoke()
            // Hidden at once instead of waiting for the listener to see the player leave the idle
            // state.
            binding.exoReplay.gone()
        }
    }

    private fun setReplayBtnVisibilityDependsFromPlayerState(playbackState: Int) {
        val exoReplay = binding.exoReplay
        // 1 is ExoPlayer's Player.STATE_IDLE, so the button shows only while idle; the buffering,
        // ready and ended states hide it.
        if (playbackState == 1) {
            exoReplay.visible()
        } else {
            exoReplay.gone()
        }
    }

    fun getPlayerView(): PlayerView = binding.playerView

    fun bind(playerState: Int) {
        // 3 is Player.STATE_READY, so the thumbnail covers the player until it is ready; 2 is
        // STATE_BUFFERING and shows the spinner.
        setThumbnailVisible(playerState != 3)
        binding.exoBuffering.isVisible = playerState == 2
        // Attaches only if the PlayerView already has a player; a player set later gets no
        // listener until the next bind.
        getPlayerView().player?.addListener(listener)
    }

    fun bind(template: Template, isVolumeEnabled: Boolean) {
        imageLoader.load(template.thumbnail, binding.thumbnailsView)
        bindBadgeVisibility(template)
        bindVolume(isVolumeEnabled)
        getPlayerView().player?.addListener(listener)
    }

    fun bindBadgeVisibility(template: Template) {
        badgeDisplayStrategy.bind(binding.root, template.tier)
    }

    private var isVolumeEnabled: Boolean = true

    fun bindVolume(enabled: Boolean) {
        isVolumeEnabled = enabled
        binding.exoVolume.setImageResource(if (enabled) R.drawable.ic_volume_white else R.drawable.ic_volume_off_white)
    }

    fun setThumbnailVisible(value: Boolean) {
        // End the transitions still running on the container before starting a new one
        val container = binding.templatesPreviewContainer
        TransitionManager.endTransitions(container)
        TransitionManager.beginDelayedTransition(binding.templatesPreviewContainer, transition)
        // The player and the thumbnail are always opposite: true shows the thumbnail and takes the
        // player out of layout.
        binding.playerView.visibility = if (value) View.GONE else View.VISIBLE
        binding.thumbnailsView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun unBindPlayerStateChangeListener() {
        // Without this, the listener stays on that player and keeps toggling this holder's replay
        // button.
        getPlayerView().player?.removeListener(listener)
    }
}
