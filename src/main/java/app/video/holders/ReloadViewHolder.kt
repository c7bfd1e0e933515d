/*
 * Error row whose try-again button calls reloadAction; withFullSize decides whether the row fills
 * its parent's height or wraps its content.
 */
package app.video.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoErrorItemBinding

class ReloadViewHolder(
    binding: VideoErrorItemBinding,
    withFullSize: Boolean,
    private val reloadAction: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.tryAgainButton.setOnClickListener {
            reloadAction.invoke()
        }
        val params = binding.root.layoutParams
        // For example, withFullSize = true gives MATCH_PARENT, so the error row takes the parent's
        // full height.
        params.height = if (withFullSize) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    companion object {
        val viewType = 0
    }
}
