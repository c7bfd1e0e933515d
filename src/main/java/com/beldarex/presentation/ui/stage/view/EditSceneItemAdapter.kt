/*
 * Shows a fixed list of scene edit actions as icon-and-title rows inflated from
 * item_editor_bottom_dialog, and passes the tapped row's EditMenuItemType to onItemClickListener.
 * The three flags given at construction decide, on every bind, whether HIDE, DELETE and
 * AUTO_LAYOUT rows are enabled and which theme colors tint each row. The flags are read-only, so
 * changing them means building a new adapter. Each holder sets its click listener once and looks
 * up the item from its adapter position at tap time.
 */
package com.beldarex.presentation.ui.stage.view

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

internal class EditSceneItemAdapter(
    private val items: List<EditMenuItem>,
    private val isLayoutDirty: Boolean,
    private val isDeleteHideAllowed: Boolean,
    private val isARollOrBRoll: Boolean,
    private val onItemClickListener: (EditMenuItemType) -> Unit
) : RecyclerView.Adapter<EditSceneItemAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflateView(R.layout.item_editor_bottom_dialog))

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener(SafeClickListener {
                // A holder that has been removed, or whose position waits on a layout pass,
                // reports NO_POSITION; such taps are dropped instead of indexing items with -1.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { pos ->
                    onItemClickListener(items[pos].type)
                }
            })
        }

        fun bind(item: EditMenuItem) {
            // Only HIDE, DELETE and AUTO_LAYOUT change isEnabled here; DUPLICATE and SHOW are
            // styled by color alone below.
            when (item.type) {
                EditMenuItemType.HIDE, EditMenuItemType.DELETE ->
                    view.isEnabled = isDeleteHideAllowed
                EditMenuItemType.AUTO_LAYOUT -> view.isEnabled = isLayoutDirty
                else -> {
                }
            }
            findById<AppCompatImageView>(R.id.edit_item_icon)
                .setImageResource(item.iconResId)
            findById<TextView>(R.id.edit_item_title).text = getItemTitle(item)

            // Each pair is (icon attribute, text attribute). These are theme attributes resolved
            // against the row's context, not color values.
            val normColors = Pair(R.attr.color_secondary_6, R.attr.color_secondary_6)
            val disabledColors = Pair(R.attr.color_secondary_2, R.attr.color_secondary_2)
            // The when has no else and so covers every EditMenuItemType; a new type needs a branch
            // here and in getItemTitle. DELETE is the only type whose title color differs from its
            // icon: with isDeleteHideAllowed true it gets color_secondary_6 for the icon and
            // color_warning for the title.
            val (iconAttr: Int, textAttr: Int) = when (item.type) {
                EditMenuItemType.HIDE -> if (isDeleteHideAllowed) normColors else disabledColors
                EditMenuItemType.DUPLICATE -> if (isARollOrBRoll) disabledColors else normColors
                EditMenuItemType.DELETE -> if (isDeleteHideAllowed) Pair(
                    R.attr.color_secondary_6, R.attr.color_warning
                ) else disabledColors
                EditMenuItemType.AUTO_LAYOUT -> if (isLayoutDirty) normColors else disabledColors
                EditMenuItemType.SHOW -> normColors
            }
            findById<AppCompatImageView>(R.id.edit_item_icon).setVectorTint(iconAttr)
            findById<TextView>(R.id.edit_item_title)
                .setTextColor(itemView.context.themeColor(textAttr))
        }

        // HIDE and SHOW each map to their own string, so the row model's type alone picks the
        // label.
        private fun getItemTitle(item: EditMenuItem): String {
            return itemView.context.getString(
                when (item.type) {
                    EditMenuItemType.DUPLICATE -> R.string.core_scene_bottom_menu_duplicate_scene
                    EditMenuItemType.DELETE -> R.string.core_scene_bottom_menu_delete
                    EditMenuItemType.HIDE -> R.string.core_scene_bottom_menu_hide
                    EditMenuItemType.SHOW -> R.string.core_scene_bottom_menu_show
                    EditMenuItemType.AUTO_LAYOUT -> R.string.core_scene_bottom_menu_auto_layout
                }
            )
        }
    }

}
