/*
 * Fills an EditorChildBorderPosition with the pixel box and rotation of a child view's border,
 * from the parent size and a normalized rect. The public overloads pass rect for plain stickers
 * and userRect for text-style stickers. The box size is the rect times the parent size times the
 * view's scale. The box is centered on the view's pivot point, moved toward the rect's center by
 * the scaled distance between the two.
 */
package com.beldarex.presentation.ui.stage.view.editor

import android.view.View

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel


private fun EditorChildBorderPosition.update(parentWidth: Int, parentHeight: Int, child: View, rect: Rect) = with(child) {
    val centerX = x + pivotX
    val centerY = y + pivotY

    // A rect width of 0.2 in a 1000 px parent with scaleX 1.5 gives a 300 px wide border.
    val calculatedRootWidth = parentWidth * rect.width
    val calculatedRootHeight = parentHeight * rect.height
    val calculatedChildWidth = calculatedRootWidth * scaleX
    val calculatedChildHeight = calculatedRootHeight * scaleY

    // Inside with(child), this is the view. Border views offset the rect's pixel start by their
    // translation minus originTranslation, while other views use their translation alone.
    val startX = if (this is EditorBorderView) {
        val currentStartX = (parentWidth * rect.x + translationX) - originTranslationX

        currentStartX
    } else {
        translationX
    }
    val startY = if (this is EditorBorderView) {
        (parentHeight * rect.y + translationY) - originTranslationY
    } else {
        translationY
    }

    val calculatedCenterX = (calculatedRootWidth / 2) + startX
    val calculatedCenterY = (calculatedRootHeight / 2) + startY
    val deltaX = (calculatedCenterX - centerX) * scaleX
    val deltaY = (calculatedCenterY - centerY) * scaleY

    val pivotCenterX = centerX + deltaX
    val pivotCenterY = centerY + deltaY
    this@update.left = pivotCenterX - (calculatedChildWidth / 2)
    this@update.top = pivotCenterY - (calculatedChildHeight / 2)
    this@update.right = this@update.left + calculatedChildWidth
    this@update.bottom = this@update.top + calculatedChildHeight
    this@update.rotate = rotation
}

fun EditorChildBorderPosition.update(
    parentWidth: Int,
    parentHeight: Int,
    child: View,
    uiModel: StickerUIModel
) {
    update(parentWidth, parentHeight, child, uiModel.rect)
}

fun EditorChildBorderPosition.update(
    parentWidth: Int,
    parentHeight: Int,
    child: View,
    uiModel: TextStyleStickerUIModel
) {
    update(parentWidth, parentHeight, child, uiModel.userRect)
}
