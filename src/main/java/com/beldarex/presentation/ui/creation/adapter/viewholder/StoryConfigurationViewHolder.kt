/*
 * Binds a configuration row of the story creation list; instantiate inflates it from
 * item_story_config. bind first sets the icon and switches to the plain config container. It then
 * returns early unless the item is an enabled BusinessInfo with a logo or some business text. Only
 * in that case does it fill the logo and name and swap to the business container. Clicks report
 * the holder's adapter position through onConfigItemClicked, and getBusinessText chooses the text
 * shown for business items.
 */
package com.beldarex.presentation.ui.creation.adapter.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.util.views.findById

class StoryConfigurationViewHolder(
    itemView: View,
    private val onConfigItemClicked: (position: Int) -> Unit,
    private val imageLoader: ImageLoader,
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun instantiate(
            parent: ViewGroup,
            onConfigItemClicked: (clickedPosition: Int) -> Unit,
            imageLoader: ImageLoader,
        ): StoryConfigurationViewHolder {
            return StoryConfigurationViewHolder(
                itemView = parent.inflateView(R.layout.item_story_config, false),
                onConfigItemClicked = onConfigItemClicked,
                imageLoader = imageLoader,
            )
        }
    }

    fun bind(item: StoryItem.ConfigItem) {
        findById<ImageView>(R.id.config_icon).background = itemView.getDrawable(item.iconRes)
        if (item is StoryItem.ConfigItem.BusinessInfo) {
            findById<TextView>(R.id.business_card_config_title).visible()
            findById<TextView>(R.id.business_card_config_title).text = itemView.getString(item.textRes)
        }

        // Both containers are reset before any early return, so a recycled holder that last showed
        // business content goes back to the plain layout.
        findById<ConstraintLayout>(R.id.story_config_container).visible()
        findById<ConstraintLayout>(R.id.config_business_container).visible(false)

        itemView.setOnClickListener(
            SafeClickListener {
                // Clicks that arrive while adapterPosition is NO_POSITION are dropped instead of
                // reporting an invalid index.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onConfigItemClicked.invoke(adapterPosition)
                }
            }
        )

        // Any config item that is not BusinessInfo keeps the plain config layout set above.
        if (item !is StoryItem.ConfigItem.BusinessInfo) {
            return
        }
        if (!item.isEnabled) {
            return
        }

        val businessInfo = getBusinessText(item)

        // With neither a logo nor business text there is nothing to show, so the plain config
        // layout set above stays.
        if (item.logoUrl.isEmpty() && businessInfo.isEmpty()) {
            return
        }

        // The logo and the name are each hidden when empty, so a business with only a name shows
        // its text without an image.
        if (item.logoUrl.isEmpty()) {
            findById<ImageView>(R.id.config_business_logo).visible(false)
        } else {
            findById<ImageView>(R.id.config_business_logo).visible()
            imageLoader.load(findById<ImageView>(R.id.config_business_logo), item.logoUrl)
        }

        val businessNameView = findById<TextView>(R.id.config_business_name)
        if (businessInfo.isEmpty()) {
            businessNameView.visible(false)
        } else {
            businessNameView.visible()
            businessNameView.text = businessInfo
        }

        // The container swap happens only after the business views are filled.
        findById<ConstraintLayout>(R.id.story_config_container).visible(false)
        findById<ConstraintLayout>(R.id.config_business_container).visible()
    }

    /**
     * These View extensions are declared inside the holder, so they can be called only within it.
     */
    fun View.getString(stringRes: Int): String = resources.getString(stringRes)

    /**
     * The drawable is resolved against the theme of the view's context.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun View.getDrawable(drawableRes: Int): Drawable = resources.getDrawable(drawableRes, context.theme)

    /**
     * Returns the first of name, socialInfo and tagline that is not blank, or an empty string when
     * all are blank; for example, a blank name with a non-blank socialInfo yields the socialInfo.
     */
    private fun getBusinessText(item: StoryItem.ConfigItem.BusinessInfo): String = when {
        item.name.isNotEmpty() && !item.name.isBlank() -> item.name
        item.socialInfo.isNotEmpty() && !item.socialInfo.isBlank() -> item.socialInfo
        item.tagline.isNotEmpty() && !item.tagline.isBlank() -> item.tagline
        else -> ""
    }
}
