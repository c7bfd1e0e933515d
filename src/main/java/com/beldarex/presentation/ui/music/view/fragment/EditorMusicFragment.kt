/*
 * Editor variant of the music picker. It takes config and vsid from its navigation arguments. It
 * returns a chosen track by publishing a MusicFlowState under the "MusicFlowState" key and then
 * popping back. When it enters with the from-bottom animation, it starts an upload-availability
 * check once that animation has ended.
 */
package com.beldarex.presentation.ui.music.view.fragment

import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.navigation.fragment.navArgs

import com.beldarex.presentation.R
import com.beldarex.presentation.state.flow.updateFlowState
import com.beldarex.presentation.ui.music.MusicConfig
import com.beldarex.presentation.ui.music.MusicFlowState
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class EditorMusicFragment : MusicFragment() {

    override val toolbarTitle: Int = R.string.core_fragment_editor_change_music_title
    override val isFromEditor: Boolean = true

    override val config: MusicConfig
        get() = args.config

    override val vsid: String
        get() = args.vsid

    private val args: EditorMusicFragmentArgs by navArgs()

    /**
     * Both cancel and finish leave through the activity's back press. Cancel publishes nothing, so
     * listeners of MusicFlowState see no update.
     */
    override fun onCancel() {
        requireActivity().onBackPressed()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only the from-bottom enter animation gets the listener. With any other animation, or
        // none, this fragment never starts the availability check and the default animation is
        // returned.
        if (nextAnim == R.anim.fragment_from_bottom_in) {
            val anim = AnimationUtils.loadAnimation(requireContext(), nextAnim)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // GlobalScope is not tied to the fragment's lifecycle, so the delayed check
                    // still runs if the fragment is destroyed during the pause. The check runs on
                    // the IO dispatcher.
                    GlobalScope.launch(Dispatchers.IO) {
                        // Short pause after the enter animation before checking availability
                        delay(100L)
                        viewModel.localMusicUploader.checkUploadAvailability()
                    }
                }

            })
            return anim
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onFinish(selectedTrack: TrackUIModel) {
        // The state is published before back is pressed, so it is already set when the previous
        // screen resumes.
        updateFlowState(
            "MusicFlowState",
            MusicFlowState(selectedTrack)
        )
        requireActivity().onBackPressed()
    }
}
