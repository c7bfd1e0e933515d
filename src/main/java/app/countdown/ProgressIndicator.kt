/*
 * Draws a circular indicator whose color, fades and ring sizes animate between two looks chosen by
 * isActive. Remembered Animatables and two size-target states persist across recompositions. On
 * each composition, one branch launches the color and alpha animations and writes new size
 * targets, which the animateDpAsState calls then ease toward. The Canvas reads the current
 * animated values every frame to draw a filled dot, a fading white circle, a fading rounded square
 * and a stroked ring.
 */
package app.countdown

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import com.beldarex.common.android.util.dpToPixelFloat
import kotlinx.coroutines.launch
import app.theme.CountdownColors
import app.theme.CountdownDimensions

/**
 * Animated indicator that switches between an idle and an active look
 */
@Composable
fun ProgressIndicator(
    isActive: Boolean,
    dimensions: CountdownDimensions,
    modifier: Modifier = Modifier
) {
    val defaultPrimary = CountdownColors.primary
    val defaultSecondary = CountdownColors.secondary
    
    // Created once and never recreated, so the effects retarget this same instance. It starts at
    // the secondary color, which matches the inactive look.
    val primaryColor = remember { 
        Animatable(
            initialValue = defaultSecondary,
            typeConverter = Color.VectorConverter(ColorSpaces.Srgb)
        ) 
    }
    // These two alphas always move in opposite directions. inactiveAlpha goes to 1 when isActive
    // is true while activeAlpha goes to 0, so one shape fades in as the other fades out.
    val inactiveAlpha = remember { Animatable(0f) }
    val activeAlpha = remember { Animatable(1f) }
    // The initializer runs only on first composition. Later changes to dimensions reach this state
    // only through the SideEffect writes below.
    val baseSize = remember { mutableStateOf(dimensions.minSize()) }
    // While active, the infinite reversing spec makes the stroke width swing back and forth
    // between its previous value and maxSize every 500 ms. Once inactive, a plain tween settles it
    // at minSize.
    val animatedSize = animateDpAsState(
        targetValue = baseSize.value,
        animationSpec = if (isActive) {
            infiniteRepeatable(
                animation = tween(durationMillis = 500),
                repeatMode = RepeatMode.Reverse
            )
        } else {
            tween(durationMillis = 500)
        }
    )
    val innerDotSize = remember { mutableStateOf(dimensions.startSize()) }
    val animatedInnerDotSize = animateDpAsState(
        targetValue = innerDotSize.value,
        animationSpec = tween(durationMillis = 500)
    )

    // Both branches use identical keys, but they occupy different composition positions. Flipping
    // isActive therefore cancels one effect and starts the other, rather than the keys triggering
    // a restart.
    if (isActive) {
        // The three launches run concurrently, so color and both alphas finish together. Each
        // animateTo starts from the current value, so an interrupted transition reverses smoothly.
        LaunchedEffect(primaryColor, inactiveAlpha, activeAlpha) {
            launch {
                primaryColor.animateTo(
                    targetValue = Color.White,
                    animationSpec = tween(durationMillis = 500)
                )
            }
            launch {
                inactiveAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 500)
                )
            }
            launch {
                activeAlpha.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 500)
                )
            }
        }

        // This runs after every successful composition. Rewriting an equal Dp does not cause
        // recomposition, because mutableStateOf compares values structurally.
        SideEffect {
            baseSize.value = dimensions.maxSize()
        }

        SideEffect {
            innerDotSize.value = dimensions.outerSize()
        }
    } else {
        LaunchedEffect(primaryColor, inactiveAlpha, activeAlpha) {
            launch {
                primaryColor.animateTo(
                    targetValue = defaultSecondary,
                    animationSpec = tween(durationMillis = 500)
                )
            }
            launch {
                inactiveAlpha.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 500)
                )
            }
            launch {
                activeAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 500)
                )
            }
        }

        SideEffect {
            baseSize.value = dimensions.minSize()
        }

        SideEffect {
            innerDotSize.value = dimensions.startSize()
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier.size(dimensions.outerSize())
        ) {
            // All shapes share one center at half the canvas side, since the canvas is exactly
            // outerSize square.
            val outerSizePx = dimensions.outerSize().toPx()
            val centerOffset = outerSizePx / 2f
            val dotRadius = dimensions.dotSize().toPx()
            val strokeWidth = dimensions.strokeWidth().toPx()
            // Offsetting by half the stroke width centers the strokeWidth-sized square. For
            // example, an outer size of 48px and a stroke of 8px give a center of 24 and an offset
            // of 20, so the square spans 20 to 28.
            val lineOffset = centerOffset - strokeWidth / 2f
            
            // Filled circle in the animated color
            drawCircle(
                color = primaryColor.value,
                radius = dotRadius,
                center = Offset(centerOffset, centerOffset)
            )
            
            // Inner circle that fades out while active
            drawCircle(
                color = Color.White,
                radius = dimensions.innerRadius().toPx(),
                center = Offset(centerOffset, centerOffset),
                alpha = activeAlpha.value
            )

            // Rounded square that fades in while active
            drawRoundRect(
                color = defaultSecondary,
                topLeft = Offset(lineOffset, lineOffset),
                size = Size(strokeWidth, strokeWidth),
                cornerRadius = CornerRadius(
                    dimensions.cornerRadius().toPx(),
                    dimensions.cornerRadius().toPx()
                ),
                style = Fill,
                alpha = inactiveAlpha.value
            )
            
            // Ring whose stroke width pulses while active
            val animatedSizePx = animatedInnerDotSize.value.value.dpToPixelFloat()
            // The top-left is derived from the animated diameter so the ring stays centered as it
            // resizes. For example, a center of 24 and a size of 40 give an offset of 4.
            val animatedOffset = centerOffset - animatedSizePx / 2f
            // A 360-degree sweep with useCenter false draws a closed ring with no wedge. Its
            // thickness comes from animatedSize, so the pulse changes how thick the ring is, not
            // how big it is.
            drawArc(
                color = primaryColor.value,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(animatedOffset, animatedOffset),
                size = Size(animatedSizePx, animatedSizePx),
                style = Stroke(
                    width = animatedSize.value.value.dpToPixelFloat(),
                    cap = StrokeCap.Square
                )
            )
        }
    }
}
