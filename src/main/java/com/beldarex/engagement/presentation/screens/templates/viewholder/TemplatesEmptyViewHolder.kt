/*
 * Static empty-state row inflated from item_templates_empty; it takes no data and has no bind
 * method, so nothing needs resetting on reuse.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.templates.R

class TemplatesEmptyViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    parent.inflateView(R.layout.item_templates_empty, false)
)
