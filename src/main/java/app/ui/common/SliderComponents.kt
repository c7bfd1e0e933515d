/*
 * Draws a slider with a value label that moves horizontally with the value. SliderWithLabel
 * measures the label through onSizeChanged and keeps its width in dp in remembered state. It uses
 * that width to limit how far right the label may move, so a new measurement recomposes with a
 * corrected offset. ValueLabel is a colored, rounded Text that is never narrower than the given
 * minimum width and reports its measured size back.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@Composable
fun SliderWithLabel(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    minimumLength: Float = 24f,
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth().heightIn(min = 58.dp)) {
        val density = LocalDensity.current
        // Starts at minimumLength, since the real label width is known only after the first
        // layout.
        val labelWidth = remember { mutableStateOf(Dp(minimumLength)) }
        val boxWidth = maxWidth.value
        // In dp, used both as the slider's padding and in the label bound.
        val thumbSize = 4f
        // Horizontal space left for the label after its own width and the slider padding
        val maxXBound =
            boxWidth - (labelWidth.value.value + thumbSize)
        // The value is clamped into the range first, so the factor is computed from an in-range
        // value.
        val valueFactor =
            valueFactor(
                valueRange.start,
                valueRange.endInclusive,
                value.coerceIn(valueRange.start, valueRange.endInclusive),
            )
        // Offset in dp. For example, a 300 dp box with a 40 dp label gives maxXBound 256, and a
        // factor of 0.5 places the label at 128 dp.
        val offset = maxXBound * valueFactor

        // The plus suffix appears only when the slider is disabled and the value is at or above
        // the range end. toInt truncates, so 100.7 with end 100 shows "100+".
        val finalValueText =
            if (!enabled && value >= valueRange.endInclusive)
                "${value.toInt()}+"
            else
                "${value.toInt()}"

        // Remembered so the same callback instance is reused while labelWidth and density stay the
        // same.
        val onLabelSizeChanged = remember(labelWidth, density) {
            { size: IntSize ->
                labelWidth.value =
                    with(density) {
                        size.width.toDp()
                    }
            }
        }

        ValueLabel(
            text = finalValueText,
            width = minimumLength,
            onSizeChanged = onLabelSizeChanged,
            modifier = Modifier
                .offset(x = offset.dp),
        )

        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(thumbSize.dp)
                .align(Alignment.BottomCenter),
            valueRange = valueRange,
            enabled = enabled,
        )
    }
}

@Composable
fun ValueLabel(
    text: String,
    width: Float,
    onSizeChanged: (IntSize) -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .background(Color(ColorPalette.PRIMARY_COLOR.toULong()), RoundedCornerShape(4.dp))
            .padding(4.dp)
            .widthIn(min = width.dp)
            .onSizeChanged(onSizeChanged),
        color = Color.White,
        textAlign = TextAlign.Center,
    )
}
