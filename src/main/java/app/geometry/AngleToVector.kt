/*
 * Maps an angle in degrees to an AnimationVector2D holding its sine and cosine, which
 * VectorToAngle reverses.
 */
package app.geometry

import androidx.compose.animation.core.AnimationVector2D
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object AngleToVector : (Float) -> AnimationVector2D {
    override fun invoke(angle: Float): AnimationVector2D {
        val radians = (angle * PI / 180.0).toFloat()
        // v1 holds the sine and v2 the cosine, so 90 degrees gives (1, 0) and 0 degrees gives (0,
        // 1).
        return AnimationVector2D(sin(radians.toDouble()).toFloat(), cos(radians.toDouble()).toFloat())
    }

}
