/*
 * Calls the view model's reload when invoked, the same as ReloadFunction.
 */
package com.valrebex.create.presentation.videolist

import app.videolist.VideoListViewModel

class VideoListReloadFunction(private val viewModel: VideoListViewModel) : () -> Unit {
    override fun invoke() = viewModel.reload()
}
