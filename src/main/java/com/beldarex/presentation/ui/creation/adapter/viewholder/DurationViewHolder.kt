/*
 * Binds one row of a duration picker. The row gets an optional paid-feature label, a title built
 * from the item's duration, a check mark for the selected row, and a click handler that hands the
 * item back. bind builds the title through getTitleRes, which maps a duration to a fixed string
 * and sends -1 to getAutoDurationTitle. getAutoDurationTitle tints the part of the auto text that
 * follows the keyword. The private getString helper reads every string from the item view's
 * context.
 */
package com.beldarex.presentation.ui.creation.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.toStoryDurationText
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.model.DurationItem
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.util.views.findById

class DurationViewHolder(
    itemView: View,
    private val paidFeatureLabelConfigurator: PaidFeatureLabelConfigurator,
    private val onItemClick: (item: DurationItem) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        item: DurationItem,
        paidFeatureLabel: PaidFeatureLabel?,
        showUpsellLabel: Boolean,
        freeVideoDuration: Int,
        showAutoDurationDetails: Boolean,
    ) {
        // The label is configured and shown or hidden only when the flag is set and a label is
        // given; otherwise this bind leaves its visibility as it is.
        if (showUpsellLabel && paidFeatureLabel != null) {
            paidFeatureLabelConfigurator.configure(findById<TextView>(R.id.label_title), paidFeatureLabel)

            // A freeVideoDuration of -1 keeps the label hidden. Otherwise the label shows only
            // above the free limit: with free 15, an item of 30 shows it and an item of 15 hides
            // it.
            val isPaidLabelVisible = freeVideoDuration != -1 && item.duration > freeVideoDuration
            findById<TextView>(R.id.label_title).visible(isPaidLabelVisible)
        }

        // A custom item whose duration is not 6 gets the custom title combined with its formatted
        // duration. A custom item of 6, and every preset, takes the plain title from getTitleRes.
        findById<AppCompatTextView>(R.id.filter_title).text = if (item.isCustomItem && item.duration != 6) {
            // The false argument has no effect here, because getTitleRes returns the custom title
            // for any custom item before the details flag is read.
            itemView.context.getString(R.string.core_custom_title, getTitleRes(item.duration, item.isCustomItem, freeVideoDuration, false), item.duration.toStoryDurationText(itemView.context))
        } else {
            getTitleRes(item.duration, item.isCustomItem, freeVideoDuration, showAutoDurationDetails)
        }

        findById<AppCompatImageView>(R.id.filter_check_mark).apply {
            // INVISIBLE keeps the check mark's space in the layout whether or not the row is
            // selected.
            visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }

        // The listener captures the item of this bind, so rebinding a recycled holder replaces it
        // with the new item.
        findById<ConstraintLayout>(R.id.filter_panel_content).setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    private fun getTitleRes(
        duration: Int,
        isCustomItem: Boolean,
        freeTrialDuration: Int,
        showAutoDurationDetails: Boolean = true,
    ): SpannedString {
        // Custom items always take the custom title. Otherwise -1 selects the auto title, 15, 30
        // and 60 take their own strings, and any other value falls back to the custom title.
        return when {
            isCustomItem -> SpannedString(getString(R.string.core_duration_custom))
            else -> {
                when (duration) {
                    -1 -> getAutoDurationTitle(freeTrialDuration, showAutoDurationDetails)
                    15 -> SpannedString(getString(R.string.core_duration_15))
                    30 -> SpannedString(getString(R.string.core_duration_30))
                    60 -> SpannedString(getString(R.string.core_duration_60))
                    else -> SpannedString(getString(R.string.core_duration_custom))
                }
            }
        }
    }

    /**
     * Without details the title is just the keyword. With details it is the longer auto text,
     * using the free-trial variant when freeTrialDuration is not -1, and every character after the
     * keyword's length is tinted.
     */
    private fun getAutoDurationTitle(freeTrialDuration: Int, showDetails: Boolean): SpannedString {
        val builder = SpannableStringBuilder()

        val autoDurationText = getString(R.string.core_duration_auto_keyword)

        if (!showDetails) {
            builder.append(autoDurationText)
        } else {
            val fullAutoDurationText = if (freeTrialDuration != -1) {
                String.format(getString(R.string.core_duration_auto_free), autoDurationText, freeTrialDuration).also { text ->
                    val startSpannableIndex = autoDurationText.length

                    // The span runs from the keyword's length to the end of the formatted text;
                    // for example, a 4-character keyword in a 20-character text colors [4, 20).
                    // This relies on the format putting the keyword first.
                    val endSpannableIndex = text.length

                    builder.append(text)

                    builder.setSpan(
                        ForegroundColorSpan(itemView.context.getColor(R.color.core_old_primary_5)),
                        startSpannableIndex,
                        endSpannableIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                // Same span rule as the free-trial branch, but the text is formatted through the
                // helper's single argument.
                getString(R.string.core_duration_auto, autoDurationText).also { text ->
                    val startSpannableIndex = autoDurationText.length

                    val endSpannableIndex = text.length

                    builder.append(text)

                    builder.setSpan(
                        ForegroundColorSpan(itemView.context.getColor(R.color.core_old_primary_5)),
                        startSpannableIndex,
                        endSpannableIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }

        // Copies the builder's text and span into an immutable SpannedString.
        return SpannedString(builder)
    }

    /**
     * A null arg picks the plain lookup; any other value is passed as the one format argument.
     */
    private fun getString(resId: Int, arg: Any? = null): String {
        return if (arg == null) {
            itemView.context.getString(resId)
        } else {
            itemView.context.getString(resId, arg)
        }
    }
}
