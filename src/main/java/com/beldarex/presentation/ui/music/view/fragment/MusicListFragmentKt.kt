/*
 * Adds a vertical divider to a RecyclerView as an item decoration, drawn with the app's
 * recycler_divider drawable.
 */
@file:JvmName("MusicListFragmentKt")

package com.beldarex.presentation.ui.music.view.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import androidx.appcompat.content.res.AppCompatResources

import com.beldarex.presentation.R

internal fun RecyclerView.attachDivider() {
    addItemDecoration(
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            .apply {
                // No divider is added when its drawable can't be loaded
                setDrawable(AppCompatResources.getDrawable(context, R.drawable.recycler_divider) ?: return)
            }
    )
}
