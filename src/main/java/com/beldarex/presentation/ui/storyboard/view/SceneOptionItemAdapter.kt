/*
 * Shows a fixed list of scene actions as RecyclerView rows, each with an icon and a localized
 * title, and passes the tapped action's type to the callback given at construction. Each
 * ViewHolder installs its click listener once and resolves the item from its current adapter
 * position at click time. Binding picks the title from the action type and the colors from two
 * flags: isDeleteHideAllowed enables or greys out HIDE and DELETE, and isARollOrBRoll greys out
 * DUPLICATE.
 */
package com.beldarex.presentation.ui.storyboard.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setVectorTint
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.util.views.findById

internal class SceneOptionItemAdapter(
    private val items: List<OptionMenuItem>,
    private val isDeleteHideAllowed: Boolean,
    private val isARollOrBRoll: Boolean,
    private val onItemClickListener: (OptionMenuItemType) -> Unit
) : RecyclerView.Adapter<SceneOptionItemAdapter.ViewHolder>() {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateView(R.layout.item_editor_bottom_dialog))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        init {
            // The listener is set once per holder, and the item is looked up only when a click
            // happens, so a holder that is later bound to another row reports that row's type.
            view.setOnClickListener(SafeClickListener {
                val position = adapterPosition
                // NO_POSITION comes back while the holder is not tied to a row, for example during
                // a removal; the click is dropped rather than indexing items with -1.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener(items[position].type)
                }
            })
        }

        /**
         * The when is an expression over the enum, so it must cover every OptionMenuItemType;
         * adding a constant fails to compile until it is given a string here.
         */
        private fun getItemTitle(item: OptionMenuItemType) =
            itemView.context.getString(
                when (item) {
                    OptionMenuItemType.DELETE -> R.string.core_scene_bottom_menu_delete
                    OptionMenuItemType.HIDE -> R.string.core_scene_bottom_menu_hide
                    OptionMenuItemType.DUPLICATE -> R.string.core_scene_bottom_menu_duplicate_scene
                    OptionMenuItemType.SHOW -> R.string.core_scene_bottom_menu_show
                    OptionMenuItemType.EDIT -> R.string.core_scene_bottom_menu_edit
                    OptionMenuItemType.MUTE -> R.string.core_scene_bottom_menu_mute
                    OptionMenuItemType.UNMUTE -> R.string.core_scene_bottom_menu_unmute
                    OptionMenuItemType.BREAK_AROLL -> R.string.core_broll_break_aroll_sequence
                }
            )

        fun bind(item: OptionMenuItem) {
            // Only HIDE and DELETE get enabled or disabled here; DUPLICATE with isARollOrBRoll
            // true is only recolored and stays clickable.
            if (item.type == OptionMenuItemType.HIDE || item.type == OptionMenuItemType.DELETE) {
                view.isEnabled = isDeleteHideAllowed
            }

            // first tints the icon, second the title; unavailable actions use the secondary color
            val colors = when {
                // Branch order matters because the first match wins. Allowed HIDE and DELETE, and
                // DUPLICATE when isARollOrBRoll is false, match first. For example, DELETE with
                // isDeleteHideAllowed false skips the second branch and falls to the fourth, so
                // both icon and title get color_secondary_2.
                item.type === OptionMenuItemType.HIDE && isDeleteHideAllowed ->
                Pair(R.attr.colorPrimary, R.attr.colorPrimary)
                item.type === OptionMenuItemType.DELETE && isDeleteHideAllowed ->
                Pair(R.attr.colorPrimary, R.attr.color_warning)
                item.type === OptionMenuItemType.DUPLICATE && !isARollOrBRoll ->
                Pair(R.attr.colorPrimary, R.attr.colorPrimary)
                item.type === OptionMenuItemType.HIDE || item.type === OptionMenuItemType.DELETE ||
                    item.type === OptionMenuItemType.DUPLICATE ->
                Pair(R.attr.color_secondary_2, R.attr.color_secondary_2)
                else -> Pair(R.attr.colorPrimary, R.attr.colorPrimary)
            }

            val iconTint = colors.first
            val textTint = colors.second

            findById<AppCompatImageView>(R.id.edit_item_icon).apply {
                setImageResource(item.icon)
                // iconTint is passed to setVectorTint as a theme attribute id as it stands, while
                // the title resolves the attribute through themeColor before setting it.
                setVectorTint(iconTint)
            }

            findById<TextView>(R.id.edit_item_title).apply {
                setTextColor(itemView.context.themeColor(textTint))
                text = getItemTitle(item.type)
            }
        }
    }
}
