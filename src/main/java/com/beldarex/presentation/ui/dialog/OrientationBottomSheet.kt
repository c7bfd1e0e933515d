/*
 * Lets the user pick an orientation from four card views and reports the choice when the sheet
 * closes. onViewCreated binds the cards, builds an OrientationItem for each card with its ratio
 * key, marks the item that matches the ratio navigation argument, and then attaches click
 * listeners. Tapping an unselected card moves the selection, stores its ratio in newRatio and
 * dismisses the sheet. onDismiss then passes newRatio on as the dialog result.
 */
package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setDialogResult
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.ui.base.view.getColor
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.creation.model.OrientationItem
import com.beldarex.presentation.ui.creation.model.assembleOrientationItem
import com.beldarex.presentation.ui.storyboard.view.SquareCardView

class OrientationBottomSheet : BaseBottomSheetDialog() {
    /**
     * Holds one entry per card and is rebuilt by initItemList. onItemClick finds entries by
     * aspectRatio, so each key must be unique and must match a listener's key.
     */
    private val items = mutableListOf<OrientationItem>()
    private lateinit var itemAutoView: SquareCardView
    private lateinit var itemPortraitView: SquareCardView
    private lateinit var itemSquareView: SquareCardView
    private lateinit var itemLandscapeView: SquareCardView
    /**
     * Stays null unless a different card is tapped.
     */
    private var newRatio: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.orientation_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cards must be bound before initItemList reads these lateinit fields, otherwise the
        // access throws.
        initViews(view)
        initItemList()
        setupItems()
    }

    private fun setupItems() {
        itemAutoView.setOnClickListener { onItemClick("") }
        itemPortraitView.setOnClickListener { onItemClick("portrait") }
        itemSquareView.setOnClickListener { onItemClick("square") }
        itemLandscapeView.setOnClickListener { onItemClick("landscape") }
    }

    private fun initItemList() {
        items.clear()
        items.add(assembleOrientationItem(itemAutoView, ""))
        items.add(assembleOrientationItem(itemPortraitView, "portrait"))
        items.add(assembleOrientationItem(itemSquareView, "square"))
        items.add(assembleOrientationItem(itemLandscapeView, "landscape"))

        // If the navigation ratio matches no key, no card is marked. For example, ratio "square"
        // marks only the square item.
        items.forEach { item ->
            item.isSelected = item.aspectRatio == getRatio()
        }
        changeSelection()
    }

    private fun initViews(view: View) {
        itemAutoView = view.findViewById(R.id.item_auto)
        itemPortraitView = view.findViewById(R.id.item_portrait)
        itemSquareView = view.findViewById(R.id.item_square)
        itemLandscapeView = view.findViewById(R.id.item_landscape)
    }

    private fun onItemClick(ratio: String) {
        val item = items.first { it.aspectRatio == ratio }
        // Tapping the card that is already selected does nothing and leaves the sheet open.
        if (item.isSelected) {
            return
        } else {
            items.forEach { it.isSelected = false }
            item.isSelected = true
            newRatio = ratio
            changeSelection()
            // This dismissal leads to onDismiss, which publishes the newRatio just stored.
            dismissAllowingStateLoss()
        }
    }

    private fun changeSelection() {
        items.forEach {
            // The selected card gets the theme accent stroke and every other card gets the fixed
            // secondary colour.
            val strokeColor = if (it.isSelected) {
                requireContext().themeColor(R.attr.colorAccent)
            } else {
                getColor(R.color.core_old_secondary_4)
            }
            // The view is nullable, so an item without a view is skipped; invalidate redraws the
            // card with its new stroke.
            it.view?.strokeColor = strokeColor
            it.view?.invalidate()
        }
    }

    private fun getRatio(): String {
        return navArgs<OrientationBottomSheetArgs>().value.ratio
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, so closing without a new choice delivers null.
        setDialogResult(newRatio)
    }
}
