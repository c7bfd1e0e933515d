/*
 * Exposes this fragment's back() as a no-argument function object for callers.
 */
package com.valrebex.create.presentation.video.fragments

class VideoItemBackHandler(
    private val fragment: VideoItemFragment
) : () -> Unit {
    override fun invoke() {
        fragment.back()
    }
}
