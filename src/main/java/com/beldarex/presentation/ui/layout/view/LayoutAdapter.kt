/*
 * Shows the stage layout choices as a grid of card thumbnails and reports taps back to the caller.
 * The ratio of the first layout decides which item layout is inflated and the card size for every
 * item, and an empty list falls back to square. Each bind sizes the card, loads the thumbnail URL
 * or a bundled text-only icon, and shows a refresh overlay only on a selected layout marked dirty.
 * Selection and dirtiness are mutable StageLayout fields that the adapter reads but never changes,
 * so the caller must update them and rebind.
 */
package com.beldarex.presentation.ui.layout.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.dpToPixel
import com.beldarex.presentation.ui.base.view.OutsideBorderCardView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.util.views.findById

class LayoutAdapter(
    private val imageLoader: ImageLoader,
    private val layouts: List<StageLayout>,
    private val onElementClick: (layout: StageLayout, selectedLayoutId: String?, openPicker: Boolean) -> Unit
) : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {
    private val aspectRatio: Ratio
        get() = layouts.firstOrNull()?.ratio ?: Ratio.SQUARE

    override fun getItemCount(): Int {
        return layouts.size
    }

    fun getSelected(): StageLayout? {
        // Returns the first layout flagged selected, or null; more than one flag set is not
        // rejected.
        return layouts.firstNotNullOfOrNull {
            if (it.selected) {
                it
            } else {
                null
            }
        }
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        val layout = layouts[position]

        handleSelectionSize(holder, layout)
        // Layouts without a thumbnail URL fall back to the ratio-specific text-only drawable.
        if (layout.url != null) {
            imageLoader.load(
                holder.imageView,
                layout.url,
                R.drawable.core_placeholder,
                ImageLoaderTransformation.CENTER_CROP
            )
        } else {
            holder.imageView.setImageResource(layout.textOnlyIcon)
        }

        // The gradient and icon appear together only for a selected dirty layout, and the click
        // handler below reads the icon's visibility to decide what a tap means.
        holder.layoutRefreshGradient.visible(layout.isDirty && layout.selected)
        holder.layoutRefreshIcon.visible(layout.isDirty && layout.selected)

        holder.cardView.setOnClickListener(
            SafeClickListener {
                /**
                 * if the layout is already selected, ignore the click
                 * unless the refresh icon is shown
                 */
                if (layout.selected
                    && (!layout.selected || holder.layoutRefreshIcon.visibility != View.VISIBLE)
                ) {
                    return@SafeClickListener
                }

                // Passes the id selected before this tap; the third argument is true only when
                // re-tapping the selected layout while its refresh icon shows.
                onElementClick(
                    layout,
                    getSelected()?.id,
                    layout.selected == true && holder.layoutRefreshIcon.visibility == View.VISIBLE
                )
            }
        )
    }

    private fun handleSelectionSize(holder: LayoutViewHolder, stageLayout: StageLayout) {
        val width: Float
        val height: Float

        // Usable width is the display width minus the large horizontal spacing on both sides.
        val screenWidth = holder.itemView.context.resources.displayMetrics.widthPixels - holder.itemView.context.resources.getDimension(R.dimen.horizontal_default_large_spacing) * 2
        val gridSpacing = holder.itemView.context.resources.getDimension(R.dimen.grid_stage_layout_spacing)
        val defaultGap = 4.dpToPixel()

        // Landscape fits two cards per row at 1.6:1, portrait and square three per row. With a
        // usable width of 984px and a grid spacing of 24px, landscape is 480 by 300, portrait 312
        // by 499.2, and square 312 by 312.
        when (aspectRatio) {
            Ratio.LANDSCAPE -> {
                width = (screenWidth - gridSpacing) / 2f
                height = width / 1.6f
            }

            Ratio.PORTRAIT -> {
                width = (screenWidth - gridSpacing * 2f) / 3f
                height = width * 1.6f
            }

            Ratio.SQUARE -> {
                width = (screenWidth - gridSpacing * 2f) / 3f
                height = width
            }
        }

        // Selected cards get the full cell size; the others are 4dp smaller in each dimension.
        if (stageLayout.selected) {
            holder.cardView.setSelectedWidth(width)
            holder.cardView.setSelectedHeight(height)
        } else {
            holder.cardView.setDefaultWidth(width - defaultGap)
            holder.cardView.setDefaultHeight(height - defaultGap)
        }
        holder.cardView.isSelected = stageLayout.selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every item shares one view type, so the item layout follows the shared ratio rather than
        // each layout's own ratio.
        val layoutId = when (aspectRatio) {
            Ratio.LANDSCAPE -> R.layout.item_layout_landscape
            Ratio.PORTRAIT -> R.layout.item_layout_portrait
            Ratio.SQUARE -> R.layout.item_layout_square
        }

        val view = inflater.inflate(layoutId, parent, false)

        return LayoutViewHolder(view)
    }

    inner class LayoutViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val cardView: OutsideBorderCardView = itemView.findById(R.id.container)
        val imageView: AppCompatImageView = itemView.findById(R.id.layout_icon)
        val layoutRefreshGradient: View = itemView.findById(R.id.layout_refresh_gradient)
        val layoutRefreshIcon: View = itemView.findById<AppCompatImageView>(R.id.layout_refresh_icon)
    }

    data class StageLayout(
        val id: String,
        val url: String?,
        var selected: Boolean,
        val ratio: Ratio,
        var isDirty: Boolean
    ) {
        /**
         * Computed once from ratio when the instance is built, and shown only when url is null.
         */
        val textOnlyIcon = when (ratio) {
            Ratio.LANDSCAPE -> R.drawable.ic_layout_landscape_text_only
            Ratio.PORTRAIT -> R.drawable.ic_layout_portrait_text_only
            Ratio.SQUARE -> R.drawable.ic_layout_square_text_only
        }
    }
}
