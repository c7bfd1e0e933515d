/*
 * Wraps this fragment's back() as a no-argument function callback.
 */
package com.valrebex.create.presentation.video.fragments

class VideoItemBackAction(
    private val fragment: VideoItemFragment
) : () -> Unit {
    override fun invoke() {
        fragment.back()
    }
}
