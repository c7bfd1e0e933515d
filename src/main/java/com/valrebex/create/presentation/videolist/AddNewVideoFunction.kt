/*
 * Forwards add-video clicks to the parent fragment; the cast throws unless that parent implements
 * VideoListFragment.Listener.
 */
package com.valrebex.create.presentation.videolist

class AddNewVideoFunction(private val fragment: VideoListFragment) : () -> Unit {
    override fun invoke() = (fragment.parentFragment as VideoListFragment.Listener).onAddNewVideo()
}
