/*
 * Builds a segmented selector: a rounded row of items with a white indicator that slides under the
 * chosen one, while pressed segments fade or shrink. SelectableItemsRow copies the item count, the
 * selected index and a selection callback into one remembered PagerState. The indicator, the
 * segments and the input modifier all read that PagerState. Its layout measures the segment row
 * first, sizes the indicator to one segment, and hands placement to IndicatorLayoutMeasure with an
 * animated index. SegmentedButtons uses this for TimerOption values, keeping its own selection and
 * reporting changes outward.
 */
package zalvalix

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChangeConsumed
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import theme.SegmentedControlBackground

val smallSpacing = 4.dp
val pressedScalePadding = smallSpacing
val indicatorHeight = 5.dp
/**
 * Shared by the backgrounds and shadows so their outlines match.
 */
val indicatorShape = RoundedCornerShape(percent = 38)

/**
 * The selected item is found by equality in items, and onItemSelected receives the item at the
 * index PagerState reports.
 */
@Composable
fun <T> SelectableItemsRow(
    items: List<T>,
    selectedItem: T,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    itemContent: @Composable (T) -> Unit
) {
    // Remembered across recompositions, while the fields below are reassigned on every
    // recomposition so the state follows the latest arguments.
    val pagerState = remember { PagerState() }
    pagerState.pageCount = items.size
    // indexOf yields -1 when selectedItem is not in items.
    pagerState.committedPage = items.indexOf(selectedItem)
    pagerState.onPageChanged = { index ->
        onItemSelected(items[index])
    }

    // Animates from the old committed index to the new one, so the indicator glides across
    // segments instead of jumping.
    val indicatorOffset: State<Float> = animateFloatAsState(pagerState.committedPage.toFloat())

    // The segment row is measured first with the incoming constraints because its size fixes the
    // indicator: exactly one segment's width (row width divided by item count) and the row's full
    // height. The row height goes to updatePressedScale before the indicator is measured.
    Layout(
        content = {
            IndicatorBar(
                pagerState
            )
            SegmentItems(
                pagerState,
                items,
                itemContent
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .then(pagerState.inputModifier)
            .background(SegmentedControlBackground, indicatorShape)
            .padding(smallSpacing),
        measurePolicy = { measurables, constraints ->
            // The first child is the indicator, the second the row of segments.
            val indicatorMeasurable = measurables[0]
            val segmentsPlaceable = measurables[1].measure(constraints)
            pagerState.updatePressedScale(this, segmentsPlaceable.height)
            val indicatorPlaceable = indicatorMeasurable.measure(
                Constraints.fixed(segmentsPlaceable.width / items.size, segmentsPlaceable.height)
            )
            layout(
                segmentsPlaceable.width,
                segmentsPlaceable.height,
                placementBlock = IndicatorLayoutMeasure(segmentsPlaceable, items, indicatorPlaceable, indicatorOffset)
            )
        }
    )
}

/**
 * remember keeps only the first value. After that, taps drive the selection: each one updates the
 * local copy and then reports through onValueChange.
 */
@Composable
fun SegmentedButtons(
    value: TimerOption,
    onValueChange: (TimerOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // One segment per TimerOption constant, in declaration order.
    val items = TimerOption.values().asList()
    var selectedSegment by remember { mutableStateOf(value) }

    // The outer box is 8dp wider and taller than the centered row, leaving a 4dp white, shadowed
    // rim on every side.
    Box(
        modifier = modifier
            .padding(top = 24.dp)
            .width(258.dp)
            .height(56.dp)
            .shadow(2.dp, indicatorShape)
            .background(Color.White, indicatorShape)
    ) {
        SelectableItemsRow(
            items = items,
            selectedItem = selectedSegment,
            onItemSelected = { newValue ->
                selectedSegment = newValue
                onValueChange(newValue)
            },
            modifier = Modifier
                .align(Alignment.Center)
                .width(250.dp)
                .height(48.dp),
            itemContent = { segment -> Text(text = segment.name) }
        )
    }
}

/**
 * Each item gets a box of weight 1, so segments split the width equally apart from the fixed gaps.
 */
@Composable
fun <T> SegmentItems(
    pagerState: PagerState,
    items: List<T>,
    content: @Composable (T) -> Unit
) {
    // Medium weight applies to any Text in the item content unless that text sets its own style.
    CompositionLocalProvider(LocalTextStyle provides TextStyle(fontWeight = FontWeight.Medium)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(smallSpacing),
            modifier = Modifier
                .fillMaxWidth()
                .selectableGroup()
        ) {
            items.forEachIndexed { index, item ->
                val isChecked = index == pagerState.committedPage
                // Pressed follows PagerState's selectedPage, which can differ from the committed
                // page.
                val isPressed = index == pagerState.selectedPage

                // Only a pressed, unselected segment fades, to 60% opacity. For example, pressing
                // segment 2 while 0 is committed dims segment 2 alone.
                val fraction by animateFloatAsState(if (!isChecked && isPressed) 0.6f else 1.0f)
                // Merges the item into one accessible node marked selected when checked. An
                // accessibility click goes through onPageChanged, which SelectableItemsRow maps to
                // onItemSelected.
                val semanticsModifier = Modifier.semantics(mergeDescendants = true) {
                    selected = isChecked
                    onClick {
                        pagerState.onPageChanged(index)
                        true
                    }
                }
                // Semantics comes before the padding so the accessible node covers the whole slot,
                // while alpha and scale act only on the padded content.
                Box(
                    Modifier
                        .weight(1f)
                        .then(semanticsModifier)
                        .padding(indicatorHeight)
                        .alpha(fraction)
                        .segmentScale(isPressed && isChecked, pagerState, index)
                        .wrapContentWidth()
                ) {
                    content(item)
                }
            }
        }
    }
}

/**
 * Its size and position come from the parent layout, not from this box.
 */
@Composable
fun IndicatorBar(
    pagerState: PagerState
) {
    // The indicator takes pressedScale whenever selectedPage equals committedPage and returns to 1
    // otherwise.
    val isStable = pagerState.selectedPage == pagerState.committedPage
    val currentPage = pagerState.committedPage
    Box(
        Modifier
            .segmentScale(isStable, pagerState, currentPage)
            .shadow(4.dp, indicatorShape)
            .background(Color.White, indicatorShape)
    )
}

/**
 * Waits until every pointer is up. Returns null when a down change was consumed, a pointer
 * leaves [inBounds], or a position change was consumed in the final pass.
 */
suspend fun AwaitPointerEventScope.waitForUpOrCancellation(inBounds: Rect): PointerInputChange? {
    // Each round reads the Main pass and then waits for the Final pass of the same event, so
    // consumption by other handlers becomes visible.
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        if (event.changes.all { it.changedToUp() }) {
            // With several pointers, the first change stands for the whole gesture.
            return event.changes[0]
        }
        if (event.changes.any { it.consumed.downChange || !inBounds.contains(it.position) }) {
            return null
        }
        val consumeCheck = awaitPointerEvent(PointerEventPass.Final)
        if (consumeCheck.changes.any { it.positionChangeConsumed() }) {
            return null
        }
    }
}

// Scales the segment down while it is pressed.
private fun Modifier.segmentScale(pressed: Boolean, pagerState: PagerState, index: Int): Modifier = composed {
    // Animating the target lets a release ease back to full size instead of snapping.
    val scale by animateFloatAsState(if (pressed) pagerState.pressedScale else 1f)
    // graphicsLayer scales about the layer's center by default, so shrinking leaves layout sizes
    // and neighbouring segments unchanged.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }
}
