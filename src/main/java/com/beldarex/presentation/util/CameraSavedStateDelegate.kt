/*
 * Writes camera state into an outgoing Bundle and reads it back from a possibly null one.
 */
package com.beldarex.presentation.util

import android.os.Bundle

interface CameraSavedStateDelegate {

    fun onSaveInstanceState(outState: Bundle)

    fun onStateRestored(savedInstanceState: Bundle?)
}
