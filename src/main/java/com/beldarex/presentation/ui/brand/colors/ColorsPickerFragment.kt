/*
 * Edits the shared ObservableColor through hue, saturation and brightness controls and a text
 * field that shows the color as a string. While its view exists, the fragment is registered as an
 * observer of the color and refreshes the field on each reported change. Tapping the field opens
 * ColorInputFragment, and the entered value comes back through onColorEntered.
 */
package com.beldarex.presentation.ui.brand.colors

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentBrandColorsPickerBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.toColorString
import com.beldarex.presentation.util.viewBinding

internal class ColorsPickerFragment :
    Fragment(R.layout.fragment_brand_colors_picker),
    ColorTabFragment, ColorInputFragment.OnColorInputListener, ColorObserver {

    private val binding by viewBinding(FragmentBrandColorsPickerBinding::bind)

    var color: ObservableColor? = null
        private set

    private fun updateColorField(color: Int) {
        binding.editColor.setText(color.toColorString())
    }

    override fun onColorEntered(color: Int) {
        this.color?.updateColor(color, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with addObserver in onViewCreated, so a destroyed view is no longer updated.
        this.color?.removeObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setColor must run before this point, or the view stays unbound and no observer is added.
        val color = this.color ?: return

        binding.colorHue.observeColor(color)
        binding.colorSaturation.observeColor(color)
        binding.colorBrightness.observeColor(color)

        color.addObserver(this)
        updateColorField(color.color)

        binding.editColor.setOnClickListener(SafeClickListener {
            ColorInputFragment.show(this, color.color)
        })
    }

    override fun setColor(color: ObservableColor) {
        this.color = color
    }

    /**
     * Keeps the field in step when another tab or the input fragment changes the color.
     */
    override fun updateColor(observableColor: ObservableColor) {
        updateColorField(observableColor.color)
    }
}
