/*
 * Fills a RecyclerView popup from the list of PopupItems passed to addPopupItems, which swaps the
 * whole list and refreshes every row. onBindViewHolder colours each row and wires its clicks. When
 * the adapter is built with isScenePreparingOrHidden true, rows whose label matches one of the
 * three strings checked by isNameValid are drawn in the secondary colour and get no click
 * listeners.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setImageTint
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.themeColor

class PopupWindowAdapter(private val context: Context, private val isScenePreparingOrHidden: Boolean) :
    RecyclerView.Adapter<PopupWindowAdapter.MyViewHolder>() {
    private var popupList: List<PopupItems> = emptyList()

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val popupIcon: ImageView = itemView.findViewById(R.id.popup_icon)
        val popupItemText: TextView = itemView.findViewById(R.id.popup_text)
        val popupClickableIcon: ImageView = itemView.findViewById(R.id.popup_clickable_icon)
        val popupTopSeparatorView: View = itemView.findViewById(R.id.pop_up_horizontal_separator_view)
        val popupLayout: ConstraintLayout = itemView.findViewById(R.id.item_popup_layout)
    }

    fun addPopupItems(filers: List<PopupItems>) {
        popupList = filers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view: View = inflater.inflate(R.layout.item_fab_popup, viewGroup, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val items: PopupItems = popupList[position]
        holder.popupItemText.text = items.name
        holder.popupIcon.setImageResource(items.icon)
        holder.popupTopSeparatorView.isVisible = items.hasTopBorder
        // Example: with the flag true, a row labelled with core_add_text_simple is disabled while
        // any other label stays active. With the flag false, no row is disabled.
        val isItemDisabled = isScenePreparingOrHidden && isNameValid(items.name)
        val itemTextAndIconColor =
            if (isItemDisabled) {
                R.attr.color_secondary_2
            } else R.attr.colorPrimary
        val textColor = context.themeColor(itemTextAndIconColor)
        holder.popupIcon.setImageTint(textColor)
        holder.popupItemText.setTextColor(textColor)

        items.clickableIcon?.let {
            with(holder.popupClickableIcon) {
                setImageResource(it)
                setImageTint(textColor)
            }
        }
        // Holders are reused across rows, so a row without a clickable icon must clear the image
        // and listener left by an earlier binding.
        if (items.clickableIcon == null) {
            holder.popupClickableIcon.setImageDrawable(null)
            holder.popupClickableIcon.setOnClickListener(null)
            holder.popupClickableIcon.isClickable = false
        }

        if (!isItemDisabled) {
            // Sets the icon again in order to attach its listener. The listener passes the icon
            // view to onIconClick and does nothing when that is null.
            items.clickableIcon?.let {
                with(holder.popupClickableIcon) {
                    setImageResource(it)
                    setOnClickListener(SafeClickListener {
                        items.onIconClick?.invoke(this)
                    })
                }
            }
            holder.popupLayout.setOnClickListener { items.onItemClick(it) }
        } else {
            // Disabled rows drop both listeners because a reused holder may still carry them from
            // an enabled row. The icon stays visible and tinted.
            holder.popupClickableIcon.setOnClickListener(null)
            holder.popupLayout.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = popupList.size

    /**
     * Returns true only for an exact match with one of three localized strings. A null name never
     * matches.
     */
    fun isNameValid(name: String?): Boolean {
        return listOf(
            context.resources.getString(R.string.core_add_text_simple),
            context.resources.getString(R.string.core_add_sticker_simple),
            context.resources.getString(R.string.core_cutaway_simple)
        ).any { name == it }
    }
}
