/*
 * Asks the view model for the next page by dispatching the paginator's LoadMore action.
 */
package com.valrebex.create.presentation.videolist

import com.beldarex.engagement.data.paging.Paginator
import app.videolist.VideoListViewModel

class LoadNextFunction(private val viewModel: VideoListViewModel) : () -> Unit {
    override fun invoke() = viewModel.dispatch(Paginator.Action.LoadMore)
}
