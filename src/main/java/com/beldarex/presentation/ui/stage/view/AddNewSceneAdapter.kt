/*
 * Shows a fixed list of add-scene menu items as rows, each with a title and icon chosen by the
 * item's type, and hands the tapped item to the caller's callback. onCreateViewHolder inflates a
 * row, the holder installs its click listener once when it is created, and bind fills the row each
 * time a position is shown.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.util.views.findById

internal class AddNewSceneAdapter(
    private val items: List<AddSceneMenuItem>,
    private val onItemClickListener: (AddSceneMenuItem) -> Unit
) : RecyclerView.Adapter<AddNewSceneAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = parent.inflateView(R.layout.item_editor_bottom_dialog)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener(SafeClickListener {
                // adapterPosition is NO_POSITION while the holder is not tied to an item, for
                // example during removal, so the items lookup is skipped then.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClickListener(items[position])
            })
        }

        /**
         * The when covers every enum value with no else branch, so adding a value to
         * AddSceneMenuItem requires a new branch here.
         */
        private fun getItemData(item: AddSceneMenuItem): Pair<String, Int> {
            return when (item) {
                AddSceneMenuItem.MEDIA_SCENE ->
                    itemView.context.getString(R.string.core_media_scene) to R.drawable.ic_add_media_scene
                AddSceneMenuItem.TEXT_SCENE ->
                    itemView.context.getString(R.string.core_text_scene) to R.drawable.ic_add_text_scene
            }
        }

        fun bind(item: AddSceneMenuItem) {
            // The title colour is applied on every bind, not only when the holder is created.
            findById<TextView>(R.id.edit_item_title)
                .setTextColor(itemView.context.themeColor(R.attr.colorPrimary))
            val (title, icon) = getItemData(item)
            findById<TextView>(R.id.edit_item_title).text = title
            findById<AppCompatImageView>(R.id.edit_item_icon).setImageResource(icon)
        }
    }
}
