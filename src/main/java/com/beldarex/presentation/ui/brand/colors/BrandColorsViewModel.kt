package com.beldarex.presentation.ui.brand.colors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.base.view.toColorString

/**
 * The three brand colours of the sheet; one of them is selected at a time and is the one the
 * picker tabs edit through [selectedColor].
 */
internal class BrandColorsViewModel : ViewModel(), ColorObserver {

    private enum class Slot { PRIMARY, SECONDARY, DEFAULT }

    val colorPrimary = MutableLiveData<Int>()
    val colorSecondary = MutableLiveData<Int>()
    val colorDefault = MutableLiveData<Int>()

    val colorPrimarySelected = MutableLiveData(false)
    val colorSecondarySelected = MutableLiveData(false)
    val colorDefaultSelected = MutableLiveData(false)

    val selectedColor = ObservableColor(0)

    private var slot = Slot.PRIMARY
    private var initialized = false

    /**
     * Takes the colours only once, so edits survive the view being created again.
     */
    fun init(colors: BrandColorsBottomSheet.Colors) {
        if (initialized) return
        initialized = true
        colorPrimary.value = colors.primary.toColor()
        colorSecondary.value = colors.secondary.toColor()
        colorDefault.value = colors.default.toColor()
        selectedColor.addObserver(this)
        select(Slot.PRIMARY)
    }

    fun selectColorPrimary() = select(Slot.PRIMARY)

    fun selectColorSecondary() = select(Slot.SECONDARY)

    fun selectColorDefault() = select(Slot.DEFAULT)

    val result: BrandColorsBottomSheet.Colors
        get() = BrandColorsBottomSheet.Colors(
            primary = (colorPrimary.value ?: 0).toColorString(),
            secondary = (colorSecondary.value ?: 0).toColorString(),
            default = (colorDefault.value ?: 0).toColorString()
        )

    private fun select(slot: Slot) {
        this.slot = slot
        colorPrimarySelected.value = slot == Slot.PRIMARY
        colorSecondarySelected.value = slot == Slot.SECONDARY
        colorDefaultSelected.value = slot == Slot.DEFAULT
        selectedColor.updateColor(liveData(slot).value ?: 0, this)
    }

    override fun updateColor(observableColor: ObservableColor) {
        liveData(slot).value = observableColor.color
    }

    private fun liveData(slot: Slot) = when (slot) {
        Slot.PRIMARY -> colorPrimary
        Slot.SECONDARY -> colorSecondary
        Slot.DEFAULT -> colorDefault
    }

    override fun onCleared() {
        selectedColor.removeObserver(this)
    }
}
