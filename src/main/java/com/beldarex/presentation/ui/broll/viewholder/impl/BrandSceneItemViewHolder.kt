/*
 * BrandSceneItemViewHolder inflates and binds the brand outro cell, whose look depends on
 * isBrandOutroEnabled. When enabled it shows the brand's logo and business name; when disabled it
 * shows a placeholder icon and fixed outro text. Unlike the scene holders, it skips the shared
 * scene binding and ignores drag grouping.
 */
package com.beldarex.presentation.ui.broll.viewholder.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollBrandSceneClickListener
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderInteraction
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.util.views.findById
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BrandSceneItemViewHolder internal constructor(
    private val interaction: BRollViewHolderInteraction,
    private val clickListener: BRollBrandSceneClickListener
) : BRollViewHolder<BRollItem.BrandScene>, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, then reused across binds.
     */
    private val imageLoader: ImageLoader by inject()

    override fun create(inflater: LayoutInflater, parent: ViewGroup): BRollItemView =
        inflater.inflate(R.layout.view_broll_brandscene, parent, false) as BRollItemView

    override fun bind(view: BRollItemView, item: BRollItem.BrandScene) {
        view.setOnClickListener(SafeClickListener {
            // Each click passes both the scene model and the current outro flag to the listener.
            clickListener.onBrandSceneClicked(item.sceneModel, item.isBrandOutroEnabled)
        })

        // The name's enabled state follows the outro flag, so its styling can differ between the
        // two looks.
        view.findById<AppCompatTextView>(R.id.business_name).isEnabled =
            item.isBrandOutroEnabled

        if (item.isBrandOutroEnabled) {
            // Missing brand info or logo falls back to an empty URL; a missing business name falls
            // back to the core_empty_string resource.
            imageLoader.load(
                view.findById<AppCompatImageView>(R.id.business_logo),
                item.brandInfoModel?.logoUrl.orEmpty()
            )
            view.findById<AppCompatTextView>(R.id.business_name).text =
                item.brandInfoModel?.businessName ?: view.context.getString(R.string.core_empty_string)
        } else {
            view.findById<AppCompatImageView>(R.id.business_logo).setImageResource(R.drawable.ic_branded)

            view.findById<AppCompatTextView>(R.id.business_name).setText(R.string.core_scene_brand_outro_text)
        }
    }

    override fun onDragGroupingStateChanged(
        view: BRollItemView,
        state: BRollViewHolder.DragGroupingState
    ) {
        //nothing to do
    }
}
