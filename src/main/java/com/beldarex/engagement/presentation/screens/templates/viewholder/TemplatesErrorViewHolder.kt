/*
 * Inline error row whose button invokes onRetryClicked; the listener is set once in init, so the
 * callback stays fixed for the holder's lifetime.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.beldarex.templates.databinding.ItemTemplatesErrorBinding

internal class TemplatesErrorViewHolder(
    binding: ItemTemplatesErrorBinding,
    onRetryClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener {
            onRetryClicked()
        }
    }
}
