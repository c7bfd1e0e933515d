/*
 * Builds an OrientationItem from a view and ratio string, and every item it builds starts
 * unselected because isSelected is passed as false.
 */
@file:JvmName("OrientationItemKt")

package com.beldarex.presentation.ui.creation.model

import com.beldarex.presentation.ui.storyboard.view.SquareCardView

fun assembleOrientationItem(view: SquareCardView?, ratio: String): OrientationItem =
    OrientationItem(view, ratio, false)
