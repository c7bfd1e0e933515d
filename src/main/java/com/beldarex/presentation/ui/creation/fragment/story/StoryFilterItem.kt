/*
 * Parcelable ordering options for story items; each subclass fixes a title string and a
 * StoryFilterArrangeType and passes its isOrderSelected flag in as the starting value of
 * isSelected.
 */
package com.beldarex.presentation.ui.creation.fragment.story

import android.os.Parcelable
import androidx.annotation.StringRes
import com.beldarex.domain.model.StoryFilterArrangeType
import com.beldarex.presentation.R
import kotlinx.parcelize.Parcelize

/**
 * isSelected is a mutable copy taken at construction, and changing it later leaves isOrderSelected
 * as it was. Parcelize and the data-class equals and copy use only isOrderSelected, so an item
 * read back from a parcel takes isSelected from that flag and loses any later change.
 */
sealed class StoryFilterItem(
    @StringRes val titleRes: Int,
    var isSelected: Boolean,
    val arrangeType: StoryFilterArrangeType
) : Parcelable {

    @Parcelize
    data class SelectedFilterItem(private var isOrderSelected: Boolean) : StoryFilterItem(
        titleRes = R.string.core_story_filter_item_selected_order,
        isSelected = isOrderSelected,
        arrangeType = StoryFilterArrangeType.SELECTED_ORDER
    )

    @Parcelize
    data class ManuallyFilterItem(private var isOrderSelected: Boolean) : StoryFilterItem(
        titleRes = R.string.core_story_filter_item_manually,
        isSelected = isOrderSelected,
        arrangeType = StoryFilterArrangeType.MANUAL_ORDER
    )

    @Parcelize
    data class AutoFilterItem(private var isOrderSelected: Boolean) : StoryFilterItem(
        titleRes = R.string.core_story_filter_item_auto_order,
        isSelected = isOrderSelected,
        arrangeType = StoryFilterArrangeType.AUTO_ORDER
    )

    @Parcelize
    data class DateFilterItem(private var isOrderSelected: Boolean) : StoryFilterItem(
        titleRes = R.string.core_story_filter_item_date_order,
        isSelected = isOrderSelected,
        arrangeType = StoryFilterArrangeType.DATE_ORDER
    )
}
