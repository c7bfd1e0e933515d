/*
 * Turns an AnimationVector2D of sine and cosine back into degrees in the range 0 to 360.
 */
package app.geometry

import androidx.compose.animation.core.AnimationVector2D
import kotlin.math.PI
import kotlin.math.atan2

object VectorToAngle : (AnimationVector2D) -> Float {
    override fun invoke(vector: AnimationVector2D): Float {
        val angle = (atan2(vector.v1.toDouble(), vector.v2.toDouble()).toFloat() * 180.0f / PI).toFloat()
        // atan2 yields -180 to 180 degrees, so adding 360 and taking the remainder maps -90 to
        // 270.
        return (angle + 360) % 360
    }

}
