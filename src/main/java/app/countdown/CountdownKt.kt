/*
 * Shows a countdown as a number in a filled circle that scales and fades in each time the second
 * changes. AnimatedCountdown turns elapsed time into a one-based second and switches between two
 * AnimatedVisibility slots. Each slot renders CountdownLabel, which layers CountdownText over a
 * circle drawn on a Canvas of the same size.
 */
package app.countdown

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.CountdownColors
import app.theme.CountdownDimensions
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut

@Composable
fun AnimatedCountdown(
    elapsedMillis: Long,
    totalMillis: Long,
    dimensions: CountdownDimensions,
    modifier: Modifier = Modifier
) {
    // Remembered flags keep which slot is shown across recompositions, so AnimatedVisibility sees
    // each toggle and runs its enter or exit animation.
    val countVisible0 = remember { mutableStateOf(false) }
    val countVisible1 = remember { mutableStateOf(false) }
    // One-based: elapsed 0 to 999 gives 1, and 1500 gives 2.
    val currentSecond = elapsedMillis / 1000 + 1

    var numberBefore = ""
    var numberAfter = ""

    // Two slots take turns every second so that each change of the number animates.
    if (elapsedMillis == totalMillis) {
        countVisible0.value = false
        countVisible1.value = false
    } else {
        // Odd seconds show slot 0 and even seconds show slot 1, so each new second swaps slots;
        // the visible slot always holds the current second, for example "3" in slot 0 while slot 1
        // exits.
        if (currentSecond % 2 == 1L) {
            countVisible0.value = true
            countVisible1.value = false
            numberBefore = currentSecond.toString()
            numberAfter = (currentSecond + 1).toString()
        } else {
            countVisible0.value = false
            countVisible1.value = true
            numberBefore = (currentSecond + 1).toString()
            numberAfter = currentSecond.toString()
        }
    }

    // Entry waits 150 ms and then runs for 200 ms, while exit starts at once and lasts 200 ms, so
    // the two numbers overlap only from 150 to 200 ms.
    val specs: FiniteAnimationSpec<Float> = tween(
        durationMillis = 200,
        delayMillis = 150
    )
    val export: FiniteAnimationSpec<Float> = tween(
        durationMillis = 200
    )

    Box(modifier = modifier) {
        AnimatedVisibility(
            visible = countVisible0.value,
            enter = scaleIn(specs) + fadeIn(specs),
            exit = scaleOut(export) + fadeOut(export)
        ) {
            CountdownLabel(
                text = numberBefore,
                dimensions = dimensions
            )
        }

        AnimatedVisibility(
            visible = countVisible1.value,
            enter = scaleIn(specs) + fadeIn(specs),
            exit = scaleOut(export) + fadeOut(export)
        ) {
            CountdownLabel(
                text = numberAfter,
                dimensions = dimensions
            )
        }
    }
}

@Composable
fun CountdownText(text: String, dimensions: CountdownDimensions, modifier: Modifier = Modifier) {
    // Bold white text at the configured size, centered inside whatever box the caller sizes.
    Text(
        text = text,
        modifier = modifier.wrapContentSize(),
        style = TextStyle(
            color = Color.White,
            fontSize = dimensions.textSize(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        ),
    )
}

@Composable
fun CountdownLabel(text: String, dimensions: CountdownDimensions) {
    // The circle's diameter; the canvas and the text share it, so the number sits centered over
    // the circle.
    val size = dimensions.circleRadius() * 2

    Box(modifier = Modifier.wrapContentSize(Alignment.Center)) {
        Canvas(modifier = Modifier.size(size)) {
            // Half the side in pixels puts the circle's center in the middle of the canvas.
            val center = size.toPx() / 2
            drawCircle(
                color = CountdownColors.circleFill,
                radius = dimensions.circleRadius().toPx(),
                center = Offset(center, center)
            )
        }

        CountdownText(
            text = text,
            dimensions = dimensions,
            modifier = Modifier.size(size)
        )
    }
}
