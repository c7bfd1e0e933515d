/*
 * Paints a sweep gradient of the given colors around the center of the drawn area, turned by
 * rotation degrees.
 */
package editor.ui

import android.graphics.Matrix
import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SweepGradientShader

class SweepGradientBrush(
    val rotation: Float,
    val colors: List<Color>
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val center = size.center
        return SweepGradientShader(center, colors).apply {
            val matrix = Matrix()
            // Pivoting on the center keeps the sweep centered; rotation 90 shifts where the
            // gradient starts by a quarter turn.
            matrix.preRotate(rotation, size.center.x, size.center.y)
            setLocalMatrix(matrix)
        }
    }
}
