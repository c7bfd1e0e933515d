/*
 * Row holder whose single button calls the adapter's supplied action when tapped; the listener is
 * attached once, at construction.
 */
package app.video.holders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintButtonPanelBinding

class AddNewVideoViewHolder(
    binding: ConstraintButtonPanelBinding,
    private val addNewVideoAction: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener {
            addNewVideoAction.invoke()
        }
    }

    companion object {
        val viewType = 0
    }
}
