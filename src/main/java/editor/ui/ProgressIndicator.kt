/*
 * Draws a progress ring with a percentage label at its centre. A track circle is drawn first, then
 * an arc that starts at the top and sweeps clockwise in proportion to progress. The arc is painted
 * with a brush that SweepGradientBrush builds from a fixed colour list and an angle that loops
 * from 0 to 360 every two seconds. The arc length animates toward new values, while the label
 * shows the raw progress at once.
 */
package editor.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import theme.AppColors
import theme.AppDimens

@Composable
fun CircularProgress(modifier: Modifier = Modifier, progress: Float) {
    // Remembered so the list is built only once; the first and last entries are the same colour.
    val colors = remember {
        listOf(
            Color(0xFF8AC60B),
            Color(0xFFE8D26B),
            Color(0xFFFFC350),
            Color(0xFFFF753B),
            Color(0xFFCF4757),
            Color(0xFF503973),
            Color(0xFF6FCFF5),
            Color(0xFF038AC7),
            Color(0xFF8AC60B),
        )
    }

    // The angle in degrees runs linearly from 0 to 360 over 2,000 ms and then restarts, turning at
    // a steady 180 degrees per second.
    val animationState = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2_000, easing = LinearEasing),
        )
    )

    // The arc follows this smoothed value while the text reads progress directly, so the label can
    // briefly run ahead of the arc.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
    )

    val strokeWidth = with(LocalDensity.current) { AppDimens.progressStrokeWidth.toPx() }

    val paintStroke = Stroke(strokeWidth)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(AppDimens.progressSize)) {
            // The half-stroke inset keeps the stroke inside the canvas, and radius is really the
            // arc's box side. For example, a 100px canvas with an 8px stroke gives an inset of 4
            // and a 92x92 box at (4,4), while the circle gets radius 46.
            val inset = strokeWidth / 2
            val radius = (size.width - 2 * inset)

            val brush = SweepGradientBrush(animationState.value, colors)

            drawIntoCanvas { canvas ->
                val paint = canvas.nativeCanvas

                val layer = paint.saveLayer(null, null)
                drawCircle(
                    color = AppColors.progressTrack,
                    radius = radius / 2,
                    style = paintStroke,
                )
                // With startAngle -90 the arc begins at 12 o'clock; a progress of 0.25 sweeps 90
                // degrees, ending at 3 o'clock.
                drawArc(
                    brush = brush,
                    startAngle = -90f,
                    sweepAngle = animatedProgress * 360f,
                    useCenter = false,
                    topLeft = Offset(inset, inset),
                    size = Size(radius, radius),
                    style = paintStroke,
                )
                paint.restoreToCount(layer)
            }
        }

        // toInt truncates, so a progress of 0.456 shows 45%.
        Text(
            text = "${(progress * 100).toInt()}%",
            color = Color.White,
            fontSize = AppDimens.progressTextSize
        )
    }
}
