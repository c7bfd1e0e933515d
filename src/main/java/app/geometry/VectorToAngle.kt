package app.geometry

import vector.Vector2
import kotlin.math.PI
import kotlin.math.atan2

/**
 * Inverse of AngleToVector: atan2(x, y) measures clockwise from +y, so (1, 0) gives 90.
 */
object VectorToAngle : (Vector2) -> Float {
    override fun invoke(vector: Vector2): Float {
        val angle = (atan2(vector.x.toDouble(), vector.y.toDouble()).toFloat() * 180.0f / PI).toFloat()
        // atan2 returns -180..180; adding 360 then taking the remainder maps -90 to 270 and keeps
        // 90 at 90.
        return (angle + 360) % 360
    }

}
