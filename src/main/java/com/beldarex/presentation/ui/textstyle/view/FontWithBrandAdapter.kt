/*
 * A RecyclerView adapter shows font thumbnails, and items of type FONT_BRAND take their look and
 * their tap behaviour from a brand state that getBrandState supplies fresh on every bind and tap.
 * A tap either calls openBrand or moves the single selected flag onto the tapped font, reports its
 * id through onFontClick and rebinds every row. Binding resets the row's views, then loads the
 * thumbnail, and applies the brand state or the selected highlight only inside the loader's
 * callback. The adapter keeps its own list, but the FontUIModel objects in it are the caller's, so
 * selection is written onto those shared objects.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.OutsideBorderCardView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.FontType
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.brand.inspector.BrandInspectorItemViewHolder
import com.beldarex.presentation.util.views.findById

internal class FontWithBrandAdapter(
    private val imageLoader: ImageLoader,
    fonts: List<FontUIModel>,
    private val onFontClick: (String) -> Unit,
    private val openBrand: () -> Unit,
    private val getBrandState: () -> BrandInspectorItemViewHolder.State
) :
    RecyclerView.Adapter<FontWithBrandAdapter.FontViewHolder>() {

    private val fonts = arrayListOf<FontUIModel>()

    init {
        this.fonts.addAll(fonts)
    }

    private fun isBrand(fontModel: FontUIModel) = fontModel.type == FontType.FONT_BRAND

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        holder.bind(fonts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_font_with_brand, parent, false)
        return FontViewHolder(view)
    }

    /**
     * Returns the first font flagged selected, or null if none is; the click handler keeps at most
     * one flag set.
     */
    fun getSelectedFont() = fonts.firstOrNull { it.selected }

    /**
     * Returns -1 when no font is selected.
     */
    fun getSelectedPosition(): Int {
        return fonts.indexOfFirst { it.selected }
    }

    /**
     * Only SELECTED and UNSUPPORTED show the edit icon; EMPTY swaps the thumbnail for the add
     * icon.
     */
    private fun setBrandState(
        it: BrandInspectorItemViewHolder.State,
        itemView: View,
        fontImage: ImageView,
        add: View,
        edit: View
    ) {
        when (it) {
            BrandInspectorItemViewHolder.State.SELECTED -> {
                itemView.isSelected = true
                add.gone()
                fontImage.alpha = 0.25f
            }
            BrandInspectorItemViewHolder.State.UNSELECTED -> {
                itemView.isSelected = false
                add.gone()
                fontImage.alpha = 1f
                fontImage.visible()
                edit.gone()
            }
            BrandInspectorItemViewHolder.State.EMPTY -> {
                itemView.isSelected = false
                add.visible()
                fontImage.gone()
                edit.gone()
            }
            BrandInspectorItemViewHolder.State.UNSUPPORTED -> {
                itemView.isSelected = false
                add.gone()
            }
        }
        // UNSUPPORTED never sets the image alpha, so the thumbnail keeps the 0.4 or 1 alpha that
        // setDisabled gave it.
        if (it == BrandInspectorItemViewHolder.State.SELECTED || it == BrandInspectorItemViewHolder.State.UNSUPPORTED) {
            fontImage.visible()
            edit.visible()
        }
    }

    inner class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // The font is looked up by the holder's position at tap time because holders are
            // reused for other rows; NO_POSITION means the row has no current adapter position, so
            // the tap is ignored.
            itemView.setOnClickListener(SafeClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@SafeClickListener
                val font = fonts[adapterPosition]
                if (font.disabled) return@SafeClickListener
                // A brand font changes selection only in the UNSELECTED state; in the other three
                // states the tap opens the brand and leaves selection unchanged.
                if (isBrand(font)) {
                    val state = getBrandState()
                    if (state == BrandInspectorItemViewHolder.State.UNSUPPORTED ||
                        state == BrandInspectorItemViewHolder.State.EMPTY ||
                        state == BrandInspectorItemViewHolder.State.SELECTED
                    ) {
                        openBrand()
                        return@SafeClickListener
                    }
                }
                if (font.selected) return@SafeClickListener
                // The old flag must be cleared before the new one is set: if the tapped font sat
                // earlier in the list and were flagged first, getSelectedFont would find it and
                // clear it instead of the old one.
                deselectPreviousItem()
                font.selected = true
                onFontClick(font.id)
                // Rebinds every row so both the old and the new highlight are redrawn.
                notifyDataSetChanged()
            })
        }

        private fun deselectPreviousItem() {
            getSelectedFont()?.selected = false
        }

        private fun setDisabled(it: Boolean, itemView: View) {
            val alpha = if (it) 0.4f else 1f
            itemView.findById<OutsideBorderCardView>(R.id.item_font).alpha = alpha
            itemView.findById<AppCompatImageView>(R.id.item_font_sample).alpha = alpha
        }

        /**
         * Holders are recycled, so each bind first resets disabled alpha, thumbnail visibility and
         * the add and edit icons before applying this font's state.
         */
        fun bind(font: FontUIModel) {
            setDisabled(font.disabled, itemView)
            itemView.findById<AppCompatImageView>(R.id.item_font_sample).visible()
            itemView.findById<AppCompatImageView>(R.id.item_font_add).gone()
            itemView.findById<AppCompatImageView>(R.id.item_font_edit).gone()
            // A null thumbUrl is passed as an empty string, and the selected or brand state is
            // applied only when the loader runs this callback.
            imageLoader.load(itemView.findById<AppCompatImageView>(R.id.item_font_sample), font.thumbUrl.orEmpty()) {
                if (isBrand(font)) {
                    setBrandState(
                        getBrandState(),
                        itemView.findById<OutsideBorderCardView>(R.id.item_font),
                        itemView.findById<AppCompatImageView>(R.id.item_font_sample),
                        itemView.findById<AppCompatImageView>(R.id.item_font_add),
                        itemView.findById<AppCompatImageView>(R.id.item_font_edit)
                    )
                } else {
                    itemView.findById<OutsideBorderCardView>(R.id.item_font).isSelected = font.selected
                }
            }
        }
    }
}
