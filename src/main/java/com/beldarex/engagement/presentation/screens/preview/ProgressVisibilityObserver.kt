package com.beldarex.engagement.presentation.screens.preview

import android.widget.ProgressBar

import androidx.lifecycle.Observer

import com.beldarex.presentation.ui.base.makeVisibleOrGone

/** Shows the progress bar while the observed value is true, hides it otherwise. */
class ProgressVisibilityObserver<T: Boolean>(private val progressBar: ProgressBar):
    Observer<T> {
    /**
     * True shows the bar and false hides it; the bound restricts values to Boolean.
     */
    override fun onChanged(value: T) {
        progressBar.makeVisibleOrGone(value)
    }

}
