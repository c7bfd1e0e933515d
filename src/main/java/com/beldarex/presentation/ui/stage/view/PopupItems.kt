/*
 * Describes one popup row: its icon, label and click action, with an optional clickable icon and a
 * top divider flag.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View

import androidx.annotation.DrawableRes

data class PopupItems(
    @DrawableRes val icon: Int,
    val name: String,
    val onItemClick: (View) -> Unit,
    @DrawableRes val clickableIcon: Int? = null,
    val onIconClick: ((View) -> Unit)? = null,
    val hasTopBorder: Boolean = false
)
