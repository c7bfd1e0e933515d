/*
 * Opens the player for the video with the given ID; nothing happens when getPlayableVideo returns
 * null.
 */
package com.valrebex.create.presentation.videolist

class OpenVideoFunction(private val fragment: VideoListFragment) : (String) -> Unit {
    override fun invoke(vsid: String) {
        fragment.viewModel.getPlayableVideo(vsid)?.let { media -> fragment.openVideoPlayer(media) }
    }
}
