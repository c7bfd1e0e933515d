/*
 * Rewrites the storyboard's flat list of B-roll items after a drag and drop, and returns a changed
 * copy plus a position in a BRollTransformationResult. An A-roll is its own entry, and its B-rolls
 * are BRoll entries that point back to it. The three operations turn an A-roll whose last B-roll
 * leaves into a regular scene, and moving an A-roll also moves its B-rolls. Items are found by
 * scene id, so an entry keeps its place after it is rebuilt as another kind. Where the dragged
 * scene is newly attached to a base, it goes through muteAndUnhide, which reports through
 * toastCallback.
 */
package com.beldarex.presentation.ui.broll.utils

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.utils.BRollItemsTransformer.BRollTransformationResult
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

class BRollItemsTransformerImpl : BRollItemsTransformer {

    /**
     * Returns the index of the first item whose scene id equals id, or -1 when none does. Whole
     * items are not compared, so a scene rebuilt as another item kind is still found.
     */
    private fun indexOfBrollItem(list: List<BRollItem>, id: String): Int {
        return list.indexOfFirst {
            it.sceneModel.id == id
        }
    }

    /**
     * Gives the index of item's scene in list plus offset, or fallback when the scene is absent.
     * moveToNewPosition calls it after it removes the dragged item, with offset 1 only at the end
     * of the list. For example, dropping an item onto itself removes it, the lookup fails, and
     * fallback (its old index) puts it back where it was.
     */
    private fun moveToNewPositionTargetPosition(
        list: List<BRollItem>,
        item: BRollItem,
        fallback: Int,
        offset: Int,
    ): Int {
        val sourcePosition = indexOfBrollItem(list, item.sceneModel.id)
        return if (sourcePosition != -1) {
            sourcePosition + offset
        } else fallback
    }

    /**
     * Returns a copy of the scene marked muted and not hidden, and mutes every video element of
     * the returned model. The toast fires only when the scene has audio that is currently audible;
     * a silent or already muted scene gives no toast.
     */
    private fun muteAndUnhide(
        item: BRollItem,
        toastCallback: (Int) -> Unit,
    ): SceneUIModel {
        // mute the scene if it has unmuted audio and unhide it
        val wasMuted = item.sceneModel.hasAudio && !item.sceneModel.muted
        if (wasMuted) {
            toastCallback(R.string.core_cutaway_unmuted)
        }
        return item.sceneModel.copy(
            muted = true,
            hidden = false,
        ).apply {
            videoElements.forEach { it.muted = true }
        }
    }

    /**
     * @param items - the current items; a changed copy is returned in the result
     * @param draggingItem - an item being moved
     * @param targetItem - an item used as an A-roll base
     */
    override fun addToExistedARoll(
        items: List<BRollItem>,
        draggingItem: BRollItem,
        targetItem: BRollItem,
        toastCallback: (Int) -> Unit,
    ): BRollTransformationResult {
        val mutableItems = items.toMutableList()

        // 1. find a base
        val aRollBase: BRollItem.ARoll = when (targetItem) {
            is BRollItem.ARoll -> {
                targetItem
            }
            is BRollItem.BRoll -> {
                targetItem.aRoll
            }
            is BRollItem.RegularScene -> {
                // A regular target becomes a new A-roll at the same index, so step 4 can find it
                // as the base.
                val targetItemIndex = indexOfBrollItem(mutableItems, targetItem.sceneModel.id)
                targetItem.run {
                    BRollItem.ARoll(
                        sceneModel, brandingColorsModel, themeSlideThumb, false
                    ).also { mutableItems[targetItemIndex] = it }
                }
            }
            else -> {
                // Any other target kind, such as a brand scene, is not a valid base, so the
                // untouched copy is returned with position -1.
                return BRollTransformationResult(mutableItems, -1)
            }
        }

        // The muted and unhidden scene of the dragged item is used for its own B-roll built in
        // step 3; an A-roll's former B-rolls keep their own scenes.
        val newScene = muteAndUnhide(draggingItem, toastCallback)

        // 2. find the sources
        var aRollMustBeVisible = false
        // Lists, in list order, every entry that will be removed and put back as a B-roll of the
        // base.
        val updateItems = when (draggingItem) {
            is BRollItem.RegularScene -> {
                listOf(draggingItem)
            }
            is BRollItem.ARoll -> {
                // we won't find for our own
                val updateItems = listOf(draggingItem)
                // Dragging an A-roll onto another base carries its B-rolls along. All of them
                // become B-rolls of the new base and keep their own scene models.
                val sourceBrolls = mutableItems.filter {
                    (it as? BRollItem.BRoll)?.aRoll == draggingItem
                }
                // For example, dragging A-roll X with B-rolls Y and Z onto base W gives [X, Y, Z].
                // After step 3 all three point to W; X gets the muted scene, and Y and Z keep
                // theirs.
                updateItems + sourceBrolls
            }
            is BRollItem.BRoll -> {
                // count how much more are left
                val count = mutableItems.count {
                    // The count includes the dragged B-roll, so 1 means it is the last B-roll of
                    // its A-roll.
                    it is BRollItem.BRoll && it.aRoll == draggingItem.aRoll
                }
                // because our one is still in the list
                if (count == 1) {
                    // The emptied A-roll is rebuilt in place as a regular scene. Only the dragged
                    // B-roll moves, never its siblings.
                    mutableItems[indexOfBrollItem(mutableItems, draggingItem.aRoll.sceneModel.id)] =
                        draggingItem.run {
                            BRollItem.RegularScene(
                                aRoll.sceneModel,
                                brandingColorsModel,
                                themeSlideThumb,
                            )
                        }
                    // should be shown in UI
                    aRollMustBeVisible = true
                }
                listOf(draggingItem)
            }
            else -> {
                return BRollTransformationResult(mutableItems, -1)
            }
        }

        // 3. update it
        mutableItems.removeAll(updateItems)
        // Every moved entry is rebuilt as a B-roll of aRollBase. They were removed first, so none
        // appears twice.
        val newBRollsSources = updateItems.map {
            BRollItem.BRoll(
                if (it == draggingItem) newScene else it.sceneModel,
                it.brandingColorsModel,
                it.themeSlideThumb,
                aRollBase,
                false,
            )
        }

        // 4. Find the last reference to the base
        val aRollBasePos = mutableItems.indexOfLast {
            // Matches the base or any B-roll pointing at it, so the new B-rolls go after the
            // base's last current member.
            when (it) {
                is BRollItem.ARoll -> it == aRollBase
                is BRollItem.BRoll -> it.aRoll == aRollBase
                else -> false
            }
        }

        // 5. add to the positions
        mutableItems.addAll(aRollBasePos.plus(1).coerceAtLeast(1), newBRollsSources)

        // The new B-rolls went in at aRollBasePos + 1, or at 1 when no reference was found (-1).
        // For example, [A0, B1, R2, R3] with R3 dropped on A0: R3 is removed, the last reference
        // is B1 at 1, and R3 goes in at 2 as [A0, B1, B(R3), R2]. The method returns 2.
        return BRollTransformationResult(mutableItems, aRollBasePos.plus(1), aRollMustBeVisible)
    }

    /**
     * Turns the target scene into an A-roll with the dragged item as its B-roll.
     */
    override fun createARollFromSimpleScene(
        items: List<BRollItem>,
        draggingItem: BRollItem,
        targetItem: BRollItem,
        toastCallback: (Int) -> Unit,
    ): BRollTransformationResult {
        // Works on a copy. The target becomes an A-roll in place, and the dragged item goes right
        // after it as its new B-roll.
        val mutableItems = items.toMutableList()
        var aRollMustBeVisible = false

        // 1. if a B-roll is moved, make sure to find the base(a-roll)
        // to make it a regular scene
        // we won't keep B-rolls without a-rolls
        if (draggingItem is BRollItem.BRoll) {
            // Counts the B-rolls of the dragged B-roll's A-roll, including the dragged one, so 1
            // means it is the last.
            val count = mutableItems.count {
                val itemForCount = (it as? BRollItem.BRoll)?.aRoll
                itemForCount == draggingItem.aRoll
            }
            // because our one is still in the list
            if (count == 1) {
                // The emptied A-roll is rebuilt in place as a regular scene from its own scene,
                // colors and thumbnail, and the caller is told to show it.
                mutableItems[indexOfBrollItem(mutableItems, draggingItem.aRoll.sceneModel.id)] =
                    draggingItem.run {
                        BRollItem.RegularScene(
                            aRoll.sceneModel,
                            aRoll.brandingColorsModel,
                            aRoll.themeSlideThumb,
                        )
                    }
                // should be shown in UI
                aRollMustBeVisible = true
            }
        }
        // 2. remove what we move
        mutableItems.removeAt(indexOfBrollItem(mutableItems, draggingItem.sceneModel.id))

        // 3. make A-roll from target
        val aRollSimple = targetItem.run {
            // The dragged item has just been removed by scene id. The target's scene is copied.
            // Only a regular target that is muted is unmuted, with a toast; any other target kind
            // keeps its mute state.
            var scene = sceneModel.copy()
            // unmute if possible
            if (targetItem is BRollItem.RegularScene && scene.muted) {
                toastCallback(R.string.core_scene_unmuted)
                scene = scene.copy(
                    muted = false,
                ).apply {
                    videoElements.forEach { it.muted = false }
                }
            }
            // addToExistedARoll passes false as the last argument; here it is the target scene's
            // hasAudio.
            BRollItem.ARoll(
                scene,
                brandingColorsModel,
                themeSlideThumb,
                sceneModel.hasAudio,
            )
        }
        // The target is looked up after the removal, so the shift is already counted. For example,
        // [R0, R1, R2] with R0 dragged onto R2 finds R2 at 1, and the B-roll goes in at 2.
        val aRollPos = indexOfBrollItem(mutableItems, targetItem.sceneModel.id)
        mutableItems[aRollPos] = aRollSimple

        // 4. add the B-roll
        mutableItems.add(
            aRollPos + 1,
            draggingItem
                .let { muteAndUnhide(it, toastCallback) }
                .let { newScene ->
                    BRollItem.BRoll(
                        newScene,
                        draggingItem.brandingColorsModel,
                        draggingItem.themeSlideThumb,
                        aRollSimple,
                        false,
                    )
                }
        )

        // Returns the A-roll's index, not the B-roll's, and flags that an A-roll was created.
        return BRollTransformationResult(
            mutableItems,
            aRollPos,
            aRollMustBeVisible,
            isARollCreated = true,
        )
    }

    /**
     * Moves draggingItem to where the item at position stood, or to the end when position equals
     * items.size. The item just before that slot, at position - 1 with a floor of 0, decides
     * whether the dragged scene joins that item's A-roll, unless forcePlaceBetweenItems asks for a
     * plain move. The third result value says whether an A-roll was turned back into a regular
     * scene.
     */
    override fun moveToNewPosition(
        items: List<BRollItem>,
        draggingItem: BRollItem,
        position: Int,
        forcePlaceBetweenItems: Boolean,
        toastCallback: (Int) -> Unit,
    ): BRollTransformationResult {
        val mutableItems = items.toMutableList()
        // Taken before any change; it is the fallback insertion index when the drop item is not
        // found after the removal.
        val dragItemIndex = indexOfBrollItem(mutableItems, draggingItem.sceneModel.id)
        // check if it's the end of the list to properly calculate
        val isEnd = mutableItems.size == position
        // the substitute is needed if it's 'end'
        val dropItemPos = mutableItems[position - (if (isEnd) 1 else 0)]
        // At the end no item stands at position, so the last item is used as the drop item, and
        // offset 1 puts the moved entries after it. For example, [R0, R1, R2] with R0 dropped at
        // 3: R2 is the drop item, R0 is removed, R2 is now at 1, so R0 goes in at 2.
        val wasARollDeleted: Boolean

        // Each branch first removes the dragged entries, then inserts at the drop item's index in
        // the shorter list.
        when (draggingItem) {
            // non-branding scene
            is BRollItem.RegularScene -> {
                // check the position -1 to detect if it's droppable
                when (val hoverItem = mutableItems[(position - 1).coerceAtLeast(0)]) {
                    is BRollItem.RegularScene,
                    is BRollItem.BrandScene,
                    -> {
                        // Next to a regular or brand scene, a regular scene is only moved and
                        // keeps its kind.
                        mutableItems.removeAt(dragItemIndex).apply {
                            mutableItems.add(
                                moveToNewPositionTargetPosition(
                                    mutableItems,
                                    dropItemPos,
                                    dragItemIndex,
                                    if (isEnd) 1 else 0,
                                ),
                                draggingItem
                            )
                        }
                    }
                    is BRollItem.ARoll, is BRollItem.BRoll -> {
                        if (!forcePlaceBetweenItems) {
                            mutableItems.removeAt(dragItemIndex).apply {
                                // The else is never reached, since this branch runs only for an
                                // A-roll or B-roll hover item. For example, [R0, A1, B2, R3] with
                                // R3 dropped at 2: the hover item is A1, R3 is removed, B2 is at
                                // 2, so B(R3) goes in at 2, before B2.
                                val aRollBase: BRollItem.ARoll = when (hoverItem) {
                                    is BRollItem.ARoll -> hoverItem
                                    is BRollItem.BRoll -> hoverItem.aRoll
                                    else -> error("Mustn't happen")
                                }
                                // mute and unhide explicitly
                                val newScene = muteAndUnhide(draggingItem, toastCallback)
                                mutableItems.add(
                                    moveToNewPositionTargetPosition(
                                        mutableItems,
                                        dropItemPos,
                                        dragItemIndex,
                                        if (isEnd) 1 else 0,
                                    ),
                                    BRollItem.BRoll(
                                        newScene,
                                        draggingItem.brandingColorsModel,
                                        draggingItem.themeSlideThumb,
                                        aRollBase,
                                        false,
                                    )
                                )
                            }
                        } else {
                            // A forced placement keeps the scene regular, even next to an A-roll
                            // group.
                            mutableItems.removeAt(dragItemIndex).also {
                                mutableItems.add(
                                    moveToNewPositionTargetPosition(
                                        mutableItems,
                                        dropItemPos,
                                        dragItemIndex,
                                        if (isEnd) 1 else 0,
                                    ),
                                    draggingItem
                                )
                            }
                        }
                    }
                }
                wasARollDeleted = false
            }
            is BRollItem.ARoll -> {
                // detach it and its B-rolls
                val draggingItemsWithBrolls = listOf(draggingItem)
                // The A-roll and its B-rolls go back in as one block, A-roll first. The hover item
                // is not consulted, so here an A-roll never joins another base.
                mutableItems.filterIsInstance<BRollItem.BRoll>().filter {
                    it.aRoll == draggingItem
                }.let { bRolls ->
                    draggingItemsWithBrolls + bRolls
                }.let { movedItems ->
                    mutableItems.removeAll(movedItems)
                    // move them together
                    mutableItems.addAll(
                        moveToNewPositionTargetPosition(
                            mutableItems,
                            dropItemPos,
                            dragItemIndex,
                            if (isEnd) 1 else 0,
                        ),
                        movedItems
                    )
                }
                wasARollDeleted = false
            }
            is BRollItem.BRoll -> {
                // For a B-roll, the hover item decides whether it leaves its group as a regular
                // scene, joins another base, or is only reordered.
                when (val hoverItem = mutableItems[(position - 1).coerceAtLeast(0)]) {
                    is BRollItem.RegularScene,
                    is BRollItem.BrandScene,
                    -> {
                        mutableItems.removeAt(dragItemIndex).also {
                            // The B-roll becomes a regular scene with its scene model unchanged,
                            // so it is not unmuted.
                            val newScene = BRollItem.RegularScene(
                                draggingItem.sceneModel,
                                draggingItem.brandingColorsModel,
                                draggingItem.themeSlideThumb,
                            )
                            mutableItems.add(
                                moveToNewPositionTargetPosition(
                                    mutableItems,
                                    dropItemPos,
                                    dragItemIndex,
                                    if (isEnd) 1 else 0,
                                ),
                                newScene
                            )
                        }
                    }
                    // create a B-roll
                    is BRollItem.ARoll -> {
                        // A forced placement after an A-roll also detaches the B-roll as a regular
                        // scene.
                        if (forcePlaceBetweenItems) {
                            mutableItems.removeAt(dragItemIndex).also {
                                val newScene = BRollItem.RegularScene(
                                    draggingItem.sceneModel,
                                    draggingItem.brandingColorsModel,
                                    draggingItem.themeSlideThumb,
                                )
                                mutableItems.add(
                                    moveToNewPositionTargetPosition(
                                        mutableItems,
                                        dropItemPos,
                                        dragItemIndex,
                                        if (isEnd) 1 else 0,
                                    ),
                                    newScene
                                )
                            }
                        } else {
                            // skip if it's the same A-roll
                            if (draggingItem.aRoll != hoverItem) {
                                // mute and unhide explicitly
                                val newScene = muteAndUnhide(draggingItem, toastCallback)
                                // A different A-roll takes the B-roll with a muted, unhidden
                                // scene.
                                mutableItems.removeAt(dragItemIndex).also {
                                    // we keep the B-roll but attach it to the hovered A-roll
                                    val bRoll = BRollItem.BRoll(
                                        newScene,
                                        draggingItem.brandingColorsModel,
                                        draggingItem.themeSlideThumb,
                                        hoverItem,
                                        false,
                                    )
                                    mutableItems.add(
                                        moveToNewPositionTargetPosition(
                                            mutableItems,
                                            dropItemPos,
                                            dragItemIndex,
                                            if (isEnd) 1 else 0,
                                        ),
                                        bRoll
                                    )
                                }
                            } else {
                                // do nothing but reorder as a B-roll
                                mutableItems.removeAt(dragItemIndex).also {
                                    mutableItems.add(
                                        moveToNewPositionTargetPosition(
                                            mutableItems,
                                            dropItemPos,
                                            dragItemIndex,
                                            if (isEnd) 1 else 0,
                                        ),
                                        draggingItem
                                    )
                                }
                            }
                        }
                    }
                    // attach to the A-roll of the hovered B-roll
                    is BRollItem.BRoll -> {
                        if (forcePlaceBetweenItems) {
                            mutableItems.removeAt(dragItemIndex).also {
                                // make it Regular
                                val newScene = BRollItem.RegularScene(
                                    draggingItem.sceneModel,
                                    draggingItem.brandingColorsModel,
                                    draggingItem.themeSlideThumb,
                                )
                                mutableItems.add(
                                    moveToNewPositionTargetPosition(
                                        mutableItems,
                                        dropItemPos,
                                        dragItemIndex,
                                        if (isEnd) 1 else 0,
                                    ),
                                    newScene
                                )
                            }
                        } else {
                            // Joins the hovered B-roll's A-roll if that differs from its own;
                            // otherwise the entry is only reordered.
                            if (draggingItem.aRoll != hoverItem.aRoll) {
                                // mute and unhide explicitly
                                val newScene = muteAndUnhide(draggingItem, toastCallback)
                                mutableItems.removeAt(dragItemIndex).also {
                                    mutableItems.add(
                                        moveToNewPositionTargetPosition(
                                            mutableItems,
                                            dropItemPos,
                                            dragItemIndex,
                                            if (isEnd) 1 else 0,
                                        ),
                                        BRollItem.BRoll(
                                            newScene,
                                            draggingItem.brandingColorsModel,
                                            draggingItem.themeSlideThumb,
                                            hoverItem.aRoll,
                                            false,
                                        )
                                    )
                                }
                            } else {
                                // do nothing but reorder
                                mutableItems.removeAt(dragItemIndex).also {
                                    mutableItems.add(
                                        moveToNewPositionTargetPosition(
                                            mutableItems,
                                            dropItemPos,
                                            dragItemIndex,
                                            if (isEnd) 1 else 0,
                                        ),
                                        draggingItem
                                    )
                                }
                            }
                        }
                    }
                }
                // Counts the dragged B-roll's original A-roll and every entry still pointing to
                // it. A count of 1 means only the A-roll is left, for example because its single
                // B-roll turned regular or joined another base.
                val count = mutableItems.count {
                    when (it) {
                        is BRollItem.ARoll -> it == draggingItem.aRoll
                        is BRollItem.BRoll -> it.aRoll == draggingItem.aRoll
                        else -> false
                    }
                }
                // convert to a simple scene
                wasARollDeleted = if (count == 1) {
                    val newScene = draggingItem.run {
                        BRollItem.RegularScene(
                            aRoll.sceneModel,
                            aRoll.brandingColorsModel,
                            aRoll.themeSlideThumb,
                        )
                    }
                    // The A-roll is found by scene id and replaced in place.
                    mutableItems[indexOfBrollItem(mutableItems, newScene.sceneModel.id)] = newScene
                    true
                } else false
            }
            is BRollItem.BrandScene -> {
                // Here a brand scene is only moved, whatever the hover item.
                mutableItems.removeAt(dragItemIndex).apply {
                    mutableItems.add(
                        moveToNewPositionTargetPosition(
                            mutableItems,
                            dropItemPos,
                            dragItemIndex,
                            if (isEnd) 1 else 0,
                        ),
                        draggingItem
                    )
                }
                wasARollDeleted = false
            }
        }
        // The position is recomputed on the final list, so it is the drop item's current index
        // (plus one at the end). In the [R0, A1, B2, R3] example B2 has moved to 3, and 3 is
        // returned.
        return BRollTransformationResult(
            mutableItems,
            moveToNewPositionTargetPosition(
                mutableItems,
                dropItemPos,
                dragItemIndex,
                if (isEnd) 1 else 0,
            ),
            wasARollDeleted,
        )
    }
}
