/*
 * Renders text in a column that scrolls up automatically at a pace derived from bpm, with a fade
 * mask at the bottom. After each text layout, the callback stores the line count and the words per
 * line. Together with bpm, these set how long the linear scroll lasts. The pulse value controls
 * the behaviour: changing it resets the scroll to the top, and while it is active the automatic
 * scroll runs and user scrolling is disabled. A trailing spacer as tall as the column lets the
 * final line scroll fully out of view.
 */
package zalvalix

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

@Composable
fun pulsingText(
        text: String,
        bpm: Int,
        modifier: Modifier = Modifier,
        fontSize: TextUnit = 50.sp,
        pulse: AccountTierChecker = AccountTierChecker.STOP
) {
    val density = LocalDensity.current
    // Fade mask: opaque for most of the height, transparent at the end.
    val colors = listOf(
            Color.Black,
            Color.Black,
            Color.Black,
            Color.Transparent
    )
    val scrollState = rememberScrollState()
    // Holds words per line (word count divided by line count), not a page count; onTextLayout sets
    // it.
    val pageCount = remember { mutableStateOf(1f) }
    // Holds the laid-out line count; onTextLayout sets it.
    val pageIdx = remember { mutableStateOf(1) }
    val offset = remember { mutableStateOf(0.dp) }

    // Jump back to the top whenever the pulse mode changes.
    LaunchedEffect(pulse) {
        // Scrolls by the negative of maxValue plus the current value, which is at least the
        // current offset, so the clamped scroll always ends at 0.
        scrollState.scrollBy((-scrollState.maxValue - scrollState.value).toFloat())
    }

    // A new maxValue, which follows each relayout or spacer resize, restarts the scroll from the
    // current position using the latest line figures.
    LaunchedEffect(pulse, scrollState.maxValue, bpm, fontSize) {
        if (pulse.isActive) {
            val perLine = pageCount.value
            val lines = pageIdx.value
            // When already at the bottom, nothing is started, so a restart after reaching the end
            // stays put.
            if (scrollState.value < scrollState.maxValue) {
                scrollState.animateScrollBy(
                        scrollState.maxValue.toFloat(),
                        tween(
                                durationMillis = (lines / (bpm / 60f / perLine) * 1000).roundToInt(),
                                delayMillis = 600,
                                easing = LinearEasing
                        )
                )
            }
        }
    }

    Column(
            modifier = modifier
                    .graphicsLayer(PulsingTextAlpha)
                    .drawWithContent {
                        drawContent()
                        // With DstIn, the content keeps only the gradient's alpha, so the bottom
                        // quarter fades from opaque to transparent.
                        drawRect(
                                Brush.verticalGradient(colors),
                                blendMode = BlendMode.DstIn
                        )
                    }
                    .fillMaxSize()
                    .onSizeChanged { size ->
                        offset.value = with(density) { size.height.toDp() }
                    }
                    .verticalScroll(scrollState, enabled = !pulse.isActive)
    ) {
        Text(
                text = text,
                color = Color.White,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                onTextLayout = { result ->
                    pageIdx.value = result.lineCount
                    pageCount.value = text.wordCount().toFloat() / pageIdx.value
                }
        )
        // Trailing space as tall as the viewport so the last line can scroll out.
        Spacer(modifier = Modifier.height(offset.value))
    }
}

// An alpha just below 1 forces an offscreen layer, so the DstIn mask only affects this content.
object PulsingTextAlpha : Function1<GraphicsLayerScope, Unit> {
    /**
     * Sets alpha once on each layer update and touches no other layer property.
     */
    override fun invoke(scope: GraphicsLayerScope) =
            scope.run { alpha = 0.99f }
}
