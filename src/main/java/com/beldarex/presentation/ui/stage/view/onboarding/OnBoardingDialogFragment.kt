/*
 * Plays an onboarding video in a fixed-size dialog with a transparent window and a video surface
 * clipped to rounded top corners. The url travels in the fragment arguments set by show and is
 * read back in onViewCreated. There the injected VideoPlayer is bound to the lifecycle, given the
 * source and attached to the layout's PlayerView. The close button and the start button share one
 * listener that dismisses the dialog, and onDismiss stops the player, so closing by either button
 * also ends playback.
 */
package com.beldarex.presentation.ui.stage.view.onboarding

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.util.views.findById
import app.video.player.VideoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.valrebex.exo.ktx.bindToLifecycle

import org.koin.android.ext.android.inject

/** Dialog for On Boarding Video. */
class OnBoardingDialogFragment : BaseDialog() {

    private val exoPlayerManager: VideoPlayer by inject()

    private val listener = View.OnClickListener {
        dismiss()
    }

    private val url: String?
        get() = arguments?.getString(ON_BOARDING_URL_ARG)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_on_boarding, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for button dismissals and for back or outside-touch cancels alike.
        exoPlayerManager.stop(true)
    }

    override fun onResume() {
        super.onResume()
        // The size is applied in onResume, after the dialog window exists, so these dimensions
        // replace the window's default layout.
        val dialogWidth = resources.getDimensionPixelSize(R.dimen.on_boarding_width)
        val dialogHeight = resources.getDimensionPixelSize(R.dimen.on_boarding_height)
        dialog?.window?.setLayout(dialogWidth, dialogHeight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        exoPlayerManager.bindToLifecycle(lifecycle)
        exoPlayerManager.setSource(VideoPlayer.Source(url ?: "", VideoPlayer.SourceType.PROGRESSIVE), true)

        findById<PlayerView>(R.id.on_boarding_player).videoSurfaceView?.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    val fragmentResources = this@OnBoardingDialogFragment.resources
                    // The rect reaches below the view by the corner radius, so only the top
                    // corners are rounded: a 300x200 surface with a 16px radius gets the rect
                    // 0,0,300,216, and its bottom curve lies past y=200, outside the view.
                    outline.setRoundRect(0, 0, width, height + fragmentResources.getDimensionPixelSize(R.dimen.on_boarding_corners), fragmentResources.getDimensionPixelSize(R.dimen.on_boarding_corners).toFloat())
                }
            }
        }

        // The outline clips only once clipToOutline is set; the PlayerView below is also clipped
        // to its own outline.
        findById<PlayerView>(R.id.on_boarding_player).videoSurfaceView?.apply {
            clipToOutline = true
        }

        findById<PlayerView>(R.id.on_boarding_player).apply {
            clipToOutline = true
            // Hands the player exposed by exoPlayerManager to this view so frames render on the
            // clipped surface.
            player = exoPlayerManager.playerView
        }

       // Both buttons only dismiss; the start button takes no other action here.
       findById<AppCompatImageButton>(R.id.on_boarding_cancel_button).setOnClickListener(listener)

       findById<TextView>(R.id.on_boarding_start_edit_button)
           .setOnClickListener(listener)
    }

    companion object {
        private const val ON_BOARDING_URL_ARG = "ON_BOARDING_URL_ARG"

        fun show(fragmentManager: FragmentManager, url: String) {
            OnBoardingDialogFragment().apply {
                arguments = bundleOf(ON_BOARDING_URL_ARG to url)
            }.show(fragmentManager, "OnBoardingDialogFragment")
        }
    }
}
