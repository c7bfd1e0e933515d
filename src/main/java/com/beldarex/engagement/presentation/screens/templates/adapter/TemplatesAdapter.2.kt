package com.beldarex.engagement.presentation.screens.templates.adapter

import androidx.recyclerview.widget.DiffUtil
import com.beldarex.engagement.domain.model.templates.TemplatesUi

internal fun itemCallback() = object : DiffUtil.ItemCallback<TemplatesUi>() {

    override fun areItemsTheSame(oldItem: TemplatesUi, newItem: TemplatesUi): Boolean {
        return when {
            // Templates are matched by vitid, so a changed name or thumbnail rebinds the same row
            // instead of replacing it.
            oldItem is TemplatesUi.Model && newItem is TemplatesUi.Model -> {
                oldItem.vitid == newItem.vitid
            }
            // These kinds carry no identity, so any two of the same kind count as one row and only
            // their contents decide a rebind.
            oldItem is TemplatesUi.Categories && newItem is TemplatesUi.Categories ||
                oldItem is TemplatesUi.FullscreenError && newItem is TemplatesUi.FullscreenError ||
                oldItem is TemplatesUi.Error && newItem is TemplatesUi.Error -> true
            else -> oldItem === newItem
        }
    }

    // Relies on value equality of the TemplatesUi subtypes.
    override fun areContentsTheSame(oldItem: TemplatesUi, newItem: TemplatesUi): Boolean {
        return oldItem == newItem
    }
}
