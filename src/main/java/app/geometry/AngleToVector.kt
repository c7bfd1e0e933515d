package app.geometry

import vector.Vector2
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Maps a compass-style angle in degrees to a unit vector: 0 gives (0, 1), 90 gives (1, 0).
 */
object AngleToVector : (Float) -> Vector2 {
    override fun invoke(angle: Float): Vector2 {
        val radians = (angle * PI / 180.0).toFloat()
        return Vector2(sin(radians.toDouble()).toFloat(), cos(radians.toDouble()).toFloat())
    }

}
