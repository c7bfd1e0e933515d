package com.beldarex.presentation.ui.brand.colors

/**
 * One colour shared by the picker tabs: whoever changes it tells every other observer, so the hue,
 * saturation and brightness controls and the text field stay in step.
 */
internal class ObservableColor(color: Int) {

    var color: Int = color
        private set

    private val observers = mutableListOf<ColorObserver>()

    fun addObserver(observer: ColorObserver) {
        if (observer !in observers) observers += observer
    }

    fun removeObserver(observer: ColorObserver) {
        observers -= observer
    }

    /**
     * The source (the observer that made the change, or null) is not told again.
     */
    fun updateColor(color: Int, source: ColorObserver?) {
        this.color = color
        observers.toList().forEach { if (it !== source) it.updateColor(this) }
    }
}

internal interface ColorObserver {
    fun updateColor(observableColor: ObservableColor)
}
