/*
 * Holds the timeline's bubble state in one StateFlow and rebuilds it whenever scenes are resized,
 * the bubble list is replaced, or the selected bubble is tapped, moved or resized. Each mutating
 * method works out the new bubble map, the selected bubble and the MultiBubble stacks inside
 * _state.update, or returns early and leaves the state unchanged. Same-scene bubbles whose
 * positions lie within groupRadius of each other are stacked, with the selected bubble kept last
 * in a stack's order. thumbnailWidth starts at -1 and is assigned only by setBubbles; every
 * pixel-to-duration conversion uses it, so results depend on setBubbles having run first. Scenes
 * are looked up per bubble through provideScene.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcDuration
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.duration
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineChangeBoundsResult
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineResizeAction
import com.beldarex.presentation.ui.timeline.v2.slider.resize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.abs

/**
 * groupRadius is compared with calcRelativePos output, so it is in those units rather than a
 * duration; minBubbleDuration is the shortest length that clipping and resizing may leave.
 */
internal class BubbleContainerController(
    private val minBubbleDuration: TimelineDuration,
    private val groupRadius: Float,
    private val provideScene: (TimelineBubble) -> TimelineScene
) {

    private val _state = MutableStateFlow(
        BubblesState(
            bubbles = mapOf(),
            selectedBubble = null,
            multiBubbles = mapOf(),
            hiddenScenes = setOf(),
        )
    )
    val state = _state.asStateFlow()

    /**
     * -1 marks that setBubbles has not yet supplied a width.
     */
    private var thumbnailWidth: Int = -1

    fun onSceneDurationChange(scene: TimelineScene) {
        _state.update {
            // update is inline, so this return leaves the whole function and the state is not
            // written when the scene has no bubbles.
            val newSceneBubbles = it.sceneBubbles[scene.id]?.toList() ?: return
            val newBubbles = it.bubbles + fitBubblesToSceneBounds(
                newSceneBubbles,
                scene
            ).associate { it.id to it }
            // getValue throws if the selected id is missing; newBubbles still contains every
            // previous bubble, so an id that was in bubbles is found.
            val newSelectedBubble =
                it.selectedBubble?.id?.let { selectedBubbleId -> newBubbles.getValue(selectedBubbleId) }
            // The regrouped map holds an entry for every bubble of this scene, null when
            // ungrouped, so + replaces each stale stack entry for this scene.
            val newMultiBubbles =
                it.multiBubbles + groupToMultiBubbles(
                    newBubbles.values.filter { it.sceneId == scene.id },
                    newSelectedBubble
                )
            it.copy(
                bubbles = newBubbles,
                selectedBubble = newSelectedBubble,
                multiBubbles = newMultiBubbles
            )
        }
    }

    fun onSceneResize(
        scene: TimelineScene,
        resizeDirection: TimelineResizeAction,
        durationDiff: TimelineDuration
    ) {
        _state.update {
            // Same early exit as in onSceneDurationChange when the scene has no bubbles.
            val newSceneBubbles = it.sceneBubbles[scene.id]?.toList() ?: return
            // Bubbles are shifted first and clipped second, so a shifted bubble that now runs past
            // the scene end is still cut back.
            val newBubbles = it.bubbles + fitBubblesToSceneBounds(
                keepSceneBubblesPositionStable(
                    newSceneBubbles,
                    scene,
                    resizeDirection,
                    durationDiff
                ),
                scene
            ).associate { it.id to it }
            val newSelectedBubble =
                it.selectedBubble?.id?.let { selectedBubbleId -> newBubbles.getValue(selectedBubbleId) }
            val newMultiBubbles =
                it.multiBubbles + groupToMultiBubbles(
                    newBubbles.values.filter { it.sceneId == scene.id },
                    newSelectedBubble
                )
            it.copy(
                bubbles = newBubbles,
                selectedBubble = newSelectedBubble,
                multiBubbles = newMultiBubbles
            )
        }
    }

    fun setBubbles(thumbnailWidth: Int, bubbles: List<TimelineBubble>) {
        // An identical list with the same thumbnailWidth skips the update.
        if (state.value.bubbles.values.toList() == bubbles && this.thumbnailWidth == thumbnailWidth) return // если бабблов не менялось
        this.thumbnailWidth = thumbnailWidth

        // With duplicate ids the later bubble wins.
        val withIds = bubbles.associateBy { it.id }
        // The selection survives only if its id is still present, and it then takes the new
        // instance so later equality checks match.
        val newSelectedBubble = state.value.selectedBubble?.let { selectedBubble ->
            withIds[selectedBubble.id]
        }
        _state.update {
            it.copy(
                bubbles = withIds,
                selectedBubble = newSelectedBubble,
                multiBubbles = groupToMultiBubbles(withIds.values, newSelectedBubble)
            )
        }
    }

    /**
     * Replaces the set outright; taps and selection in these scenes are then ignored.
     */
    fun setHiddenBubbles(bubblesSceneIds: Set<TimelineSceneId>) {
        _state.update {
            it.copy(hiddenScenes = bubblesSceneIds)
        }
    }

    fun onSelectedBubbleResize(action: TimelineResizeAction): TimelineChangeBoundsResult {
        // With no selection nothing changes and FAILURE is returned.
        val selectedBubble = state.value.selectedBubble ?: return TimelineChangeBoundsResult.FAILURE
        val (result, transformedBubble) =
            selectedBubble.resize(action, getScene(selectedBubble), thumbnailWidth, minBubbleDuration)
        _state.update {
            val newBubbles = it.bubbles + (transformedBubble.id to transformedBubble)
            // The window runs from the old start to the new start, widened by twice the group
            // radius as a duration, so the stack the bubble left and the stack it joins are both
            // rebuilt. Bubbles outside the window keep their old entries.
            val relevantBounds = (if (selectedBubble.start < transformedBubble.start) {
                selectedBubble.start..transformedBubble.start
            } else {
                transformedBubble.start..selectedBubble.start
            }).extend(getGroupRadiusDuration(getScene(selectedBubble)) * 2)
            // Passing the changed bubble as the selection keeps it last in its new stack.
            val newMultiBubble = groupToMultiBubbles(
                newBubbles.values.filter {
                    it.sceneId == transformedBubble.sceneId && it.start in relevantBounds
                },
                transformedBubble
            ) // перегруппировываем изменённый баббл с соседями
            it.copy(
                bubbles = newBubbles,
                selectedBubble = transformedBubble,
                multiBubbles = it.multiBubbles + newMultiBubble
            )
        }
        return result
    }

    fun onSelectedBubbleMove(dx: Int): TimelineChangeBoundsResult {
        val selectedBubble = state.value.selectedBubble ?: return TimelineChangeBoundsResult.FAILURE
        // dx is in pixels and becomes a duration on the bubble's own scene at the current
        // thumbnailWidth.
        val duration = getScene(selectedBubble).run {
            calcDuration(dx, thumbnailWidth)
        }
        // offsetBy clamps the move to the scene, and its result is passed on to the caller
        // unchanged.
        val (result, transformedBubble) = selectedBubble.offsetBy(duration)
        _state.update {
            val newBubbles = it.bubbles + (transformedBubble.id to transformedBubble)
            val relevantBounds = (if (selectedBubble.start < transformedBubble.start) {
                selectedBubble.start..transformedBubble.start
            } else {
                transformedBubble.start..selectedBubble.start
            }).extend(getGroupRadiusDuration(getScene(selectedBubble)) * 2)
            val newMultiBubble = groupToMultiBubbles(
                newBubbles.values.filter {
                    it.sceneId == transformedBubble.sceneId && it.start in relevantBounds
                },
                transformedBubble
            ) // перегруппировываем изменённый баббл с соседями
            it.copy(
                bubbles = newBubbles,
                selectedBubble = transformedBubble,
                multiBubbles = it.multiBubbles + newMultiBubble
            )
        }
        return result
    }

    fun onBubbleTap(bubble: TimelineBubble) {
        // Taps on bubbles of hidden scenes are ignored.
        if (state.value.hiddenScenes.contains(bubble.sceneId)) {
            return
        }

        val current = _state.value
        val maybeMultiBubble = current.multiBubbles[bubble.id]
        // A bubble inside a stack may only be tapped when it is the stack's top bubble; anything
        // else throws.
        require(maybeMultiBubble == null || maybeMultiBubble.topBubble == bubble)
        if (maybeMultiBubble != null && current.selectedBubble == bubble) {
            // Повторный тап по выбранному бабблу мультибабла: выбираем следующий в стеке
            val newMultiBubble = maybeMultiBubble.pop()
            // The popped stack is written for all of its members before selecting its new top, so
            // setSelectedBubble finds the popped stack and not the old one.
            _state.value = current.copy(
                multiBubbles = current.multiBubbles + newMultiBubble.bubbles.map { it.id to newMultiBubble }
            )
            setSelectedBubble(newMultiBubble.topBubble)
            return
        }
        setSelectedBubble(bubble)
    }

    /**
     * The returns inside update leave the state unchanged; the hidden check reads state.value
     * rather than the update snapshot.
     */
    fun setSelectedBubble(newSelectedBubble: TimelineBubble?) {
        _state.update {
            if (newSelectedBubble != null) {
                if (state.value.hiddenScenes.contains(newSelectedBubble.sceneId)) {
                    return
                }
            }
            // Selecting the current selection again is a no-op.
            if (it.selectedBubble == newSelectedBubble) return

            var newMultiBubbles = it.multiBubbles
            // Ищем в текущих мультибаблах тот, где лежит новый выбранный баббл
            val newMultiBubble = newSelectedBubble?.let { newSelectedBubble ->
                newMultiBubbles[newSelectedBubble.id]
            }
            // Мультибабл прежнего выбранного баббла, если он другой, пересобираем из текущих бабблов
            val previousMultiBubble = it.selectedBubble
                ?.let { selectedBubble -> newMultiBubbles[selectedBubble.id] }
                ?.takeIf { previous -> previous != newMultiBubble }
            // When selection moves to another stack, the old stack is rebuilt from the current
            // bubble instances that equal its members, and the result is written back for each of
            // them.
            if (previousMultiBubble != null) {
                val restoredMultiBubble = MultiBubble(
                    it.bubbles.values.filter { bubble -> previousMultiBubble.bubbles.contains(bubble) }.toSet()
                )
                newMultiBubbles = newMultiBubbles +
                    restoredMultiBubble.bubbles.associate { bubble -> bubble.id to restoredMultiBubble }
            }
            // A new selection outside any stack leaves the stack entries as they are.
            val newSelectedBubblesMultiBubble =
                if (newMultiBubble == null) null else newMultiBubble.copy(newSelectedBubble)
            it.copy(
                selectedBubble = newSelectedBubble,
                multiBubbles = newMultiBubbles + newSelectedBubblesMultiBubble?.bubbles?.map { it.id to newSelectedBubblesMultiBubble }.orEmpty()
            )
        }
    }

    /**
     * groupRadius is converted into a duration of the given scene at the current thumbnailWidth.
     */
    private fun getGroupRadiusDuration(scene: TimelineScene): TimelineDuration = with(scene) {
        calcDuration(groupRadius, thumbnailWidth)
    }

    private fun getScene(bubble: TimelineBubble): TimelineScene = provideScene(bubble)

    /**
     * Bubbles act as anchors in collection order, and each anchor claims the not yet grouped
     * same-scene bubbles within groupRadius of it. Example with radius 10 and positions 0, 8, 16:
     * anchor 0 claims {0, 8}; anchor 8 then finds only 16, a single bubble, so it gives null;
     * anchor 16 is alone too. 16 ends up ungrouped even though it is 8 from bubble 8.
     */
    private fun groupToMultiBubbles(
        bubbles: Collection<TimelineBubble>,
        selectedBubble: TimelineBubble?
    ): Map<TimelineBubbleId, MultiBubble?> {
        val alreadyGrouped = mutableSetOf<TimelineBubbleId>()
        // This filter runs eagerly before any grouping, so alreadyGrouped is still empty here and
        // every bubble becomes an anchor; the exclusion takes effect in the neighbour filter.
        val iterated = bubbles
            .filter { it.id !in alreadyGrouped }
            .map { it.sceneId to getScene(it).run { calcRelativePos(it.start, thumbnailWidth) } }
            .map { (sceneId, sceneRelX) ->
                val neighbors = bubbles
                    .asSequence()
                    .filter { it.id !in alreadyGrouped && it.sceneId == sceneId }
                    .filter {
                        // The distance is inclusive, so a gap exactly equal to groupRadius still
                        // groups.
                        abs(sceneRelX - getScene(it).run { calcRelativePos(it.start, thumbnailWidth) }) <= groupRadius
                    }
                    .sortedWith(compareBy({ it == selectedBubble }))
                    .distinct()
                    .toSet()
                // One bubble alone is not a stack.
                if (neighbors.size <= 1) {
                    null
                } else {
                    neighbors.forEach { alreadyGrouped.add(it.id) }
                    MultiBubble(neighbors)
                }
            }.filterNotNull()
            .flatMap { it.bubbles.map { bubble -> bubble.id to it } }.toMap()
        // Every input id maps to null unless grouped, so callers that merge this map with + clear
        // stacks that no longer exist.
        return bubbles.associate { it.id to null } + iterated
    }

    // При изменении размера сцены слева бабблы сдвигаются на разницу длительности сцены,
    // при изменении справа бабблы не трогаем
    private fun keepSceneBubblesPositionStable(
        bubbles: List<TimelineBubble>,
        scene: TimelineScene,
        sceneResizeDirection: TimelineResizeAction,
        sceneDurationDiff: TimelineDuration
    ): List<TimelineBubble> {
        if (bubbles.isEmpty()) return bubbles
        // Callers pass the bubbles of a single scene only.
        require(bubbles.all { it.sceneId == scene.id })
        // если должно правее, то не страшно
        if (sceneResizeDirection is TimelineResizeAction.TrimRight
            || sceneResizeDirection is TimelineResizeAction.ExpandRight
        ) {
            return bubbles
        }
        // The clamp result of each shift is discarded; only the moved bubble is kept.
        return bubbles.map {
            it.offsetBy(sceneDurationDiff).second
        }
    }

    /**
     * Bubbles ending past the scene end are cut to end one unit before it. If less than
     * minBubbleDuration would remain, the start moves back instead. Example: scene end 5000,
     * bubble 4800 to 5299, minimum 500: 200 remains, so the bubble becomes 4500 to 4999.
     */
    private fun fitBubblesToSceneBounds(
        bubbles: List<TimelineBubble>,
        scene: TimelineScene
    ): List<TimelineBubble> {
        // all is true for an empty list, so the check passes before the empty return.
        require(bubbles.all { it.sceneId == scene.id })
        if (bubbles.isEmpty()) return bubbles
        val sceneEnd = scene.duration.asInstant()
        return bubbles.map {
            if (sceneEnd < it.endExclusive) {
                val length = sceneEnd - it.start
                val start = if (length >= minBubbleDuration) {
                    it.start
                } else /*length < minBubbleDuration*/{
                    sceneEnd - minBubbleDuration
                }
                val end = TimelineInstant(sceneEnd.value - 1)
                it.copy(range = start..end)
            } else {
                it
            }
        }
    }

    /**
     * The new start is clamped to 0 through scene duration minus bubble duration, and clamping
     * gives PARTIAL_SUCCESS. Example: scene 10000, bubble length 1000, start 8500, offset +1000:
     * 9500 clamps to 9000. From 9000 the same move clamps back to 9000 and gives FAILURE.
     */
    private fun TimelineBubble.offsetBy(offset: TimelineDuration): Pair<TimelineChangeBoundsResult, TimelineBubble>{
        var result: TimelineChangeBoundsResult = TimelineChangeBoundsResult.SUCCESS
        if (offset.value == 0L) {
            return TimelineChangeBoundsResult.ZERO_OFFSET to this
        }
        val news = start.value + offset.value
        val limits = 0L..(getScene(this).duration.asInstant() - duration).value
        val newStart = if (news in limits) {
            TimelineInstant(news) // Влезло
        } else {
            result = TimelineChangeBoundsResult.PARTIAL_SUCCESS
            TimelineInstant(news.coerceIn(limits)) // Не влезло, но можно сдвинуть на то место, куда влезает
        }
        if (newStart == this.start) {
            return TimelineChangeBoundsResult.FAILURE to this
        }
        val newEnd = newStart + duration
        // Ranges are inclusive, so the end is the exclusive end minus one.
        return result to this.copy(range = newStart..TimelineInstant(newEnd.value - 1))
    }

}
