/*
 * Static loading row from item_templates_loader with nothing to bind; unlike the empty row, it
 * calls inflateView without the second argument and relies on its default.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.templates.R

internal class TemplatesLoaderViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    parent.inflateView(R.layout.item_templates_loader)
)
