/*
 * Turns raw orientation angles into one of four rotations and publishes the latest one through a
 * StateFlow. The listener is enabled in onResume and disabled in onPause, so between pause and
 * resume the flow keeps its last value.
 */
package com.valrebex.create.capture.presentation.compose

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.ui.common.StateFlowHolder

class SensorRotationHelperImpl(context: Context) : StateFlowHolder {

    private val orientationListener: OrientationEventListener = OrientationListener(context, this)

    /**
     * Holds 0 until the first sensor reading arrives.
     */
    private val rotationState: MutableStateFlow<Float> = MutableStateFlow(0f)
    override fun getRotation(): StateFlow<Float> = rotationState

    override fun onPause(owner: LifecycleOwner) {
        orientationListener.disable()
    }

    override fun onResume(owner: LifecycleOwner) {
        orientationListener.enable()
    }

    private class OrientationListener(
        context: Context,
        private val impl: SensorRotationHelperImpl
    ) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
        override fun onOrientationChanged(orientation: Int) {
            // Branches are tried in order, so shared bounds go to the earlier one: 45 gives 0, 135
            // gives 270, 225 gives 180 and 315 gives 90; for example 100 gives 270, and the
            // unknown-orientation value -1 falls to else and gives 0.
            val degree: Float = when (orientation) {
                in 0 until 46 -> 0f
                in 315 until 361 -> 0f
                in 45 until 136 -> 270f
                in 135 until 226 -> 180f
                in 225 until 316 -> 90f
                else -> 0f
            }
            impl.rotationState.value = degree
        }
    }
}
