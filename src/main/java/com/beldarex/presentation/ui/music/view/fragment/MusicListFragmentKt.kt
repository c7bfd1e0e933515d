@file:JvmName("MusicListFragmentKt")

package com.beldarex.presentation.ui.music.view.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2

import b4.a_2

import com.beldarex.presentation.R

/**
 * The decoration is built before the drawable loads; if loading yields null, return exits
 * attachDivider and no decoration is added.
 */
internal fun RecyclerView.attachDivider() {
    addItemDecoration(
        o_2(context)
            .apply {
                // No divider is added when its drawable can't be loaded
                a(a_2.c_2.b(context, R.drawable.recycler_divider) ?: return)
            }
    )
}
