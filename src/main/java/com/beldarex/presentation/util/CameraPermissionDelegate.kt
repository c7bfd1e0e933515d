/*
 * Checks camera permission from a request result or a context, and requests it from a component.
 */
package com.beldarex.presentation.util

import android.content.ComponentCallbacks
import android.content.Context

interface CameraPermissionDelegate {

    fun isPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean

    fun isPermissionGranted(context: Context): Boolean

    fun requestPermission(from: ComponentCallbacks)
}
