/*
 * Wraps the view model's reload call as a no-argument function.
 */
package com.valrebex.create.presentation.videolist

import app.videolist.VideoListViewModel

class ReloadFunction(private val viewModel: VideoListViewModel) : () -> Unit {
    override fun invoke() = viewModel.reload()
}
