/*
 * Same retry wiring as the inline error row, but on the fullscreen error layout: the button calls
 * onRetryClicked, which is set once at construction, and no data is bound.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.beldarex.templates.databinding.ItemTemplatesFullscreenErrorBinding

internal class TemplatesFullscreenErrorViewHolder(
    binding: ItemTemplatesFullscreenErrorBinding,
    onRetryClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener {
            onRetryClicked()
        }
    }
}
