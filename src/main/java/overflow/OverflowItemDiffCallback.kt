/*
 * Tells the overflow list's DiffUtil how to compare actions: identity and contents both come down
 * to enum equality, and the null payload means a changed row is rebound in full.
 */
package overflow

import androidx.recyclerview.widget.DiffUtil

class OverflowItemDiffCallback : DiffUtil.ItemCallback<OverflowMenuAction>() {
  override fun areItemsTheSame(oldItem: OverflowMenuAction, newItem: OverflowMenuAction): Boolean {
    return oldItem.ordinal == newItem.ordinal
  }

  override fun areContentsTheSame(oldItem: OverflowMenuAction, newItem: OverflowMenuAction): Boolean {
    return oldItem == newItem
  }

  override fun getChangePayload(oldItem: OverflowMenuAction, newItem: OverflowMenuAction): Any? {
    return null
  }
}
