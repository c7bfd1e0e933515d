/*
 * Static placeholder row from item_templates_placeholder with no data or listeners; like the
 * loader row, it calls inflateView with only the layout id.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.templates.R

internal class TemplatesPlaceholderViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(parent.inflateView(R.layout.item_templates_placeholder))
