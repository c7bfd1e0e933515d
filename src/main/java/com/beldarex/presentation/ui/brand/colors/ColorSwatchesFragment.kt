/*
 * Shows a seven-column grid of preset swatches and writes a tapped swatch into the shared
 * ObservableColor passed in through setColor. The view model supplies the swatches as strings, and
 * each is turned into a color before it reaches the adapter. A loading view follows the view
 * model's isLoading state.
 */
package com.beldarex.presentation.ui.brand.colors

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentColorSwatchesBinding
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.dimenToPx
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ColorSwatchesFragment :
    Fragment(R.layout.fragment_color_swatches),
    ColorTabFragment {

    private val binding by viewBinding(FragmentColorSwatchesBinding::bind)
    private val viewModel: ColorSwatchesViewModel by viewModel()

    /**
     * Stays null until setColor runs, and while it is null, taps on swatches change nothing.
     */
    var color: ObservableColor? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isLoading.bindVisibility(this, binding.loadingView)

        // The listener reads color when a swatch is tapped, so a color set after the view is
        // created is still used.
        val colorsAdapter = SwatchesAdapter { color?.updateColor(it, null) }
        binding.recyclerView.adapter = colorsAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(context, 7)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                7, resources.dimenToPx(5)
            )
        )

        // Each emitted list replaces the adapter's swatches, and the observer is bound to the view
        // lifecycle.
        viewModel.colors.observe(viewLifecycleOwner) { colors ->
            colorsAdapter.setColors(colors.map { it.toColor() })
        }
    }

    override fun setColor(color: ObservableColor) {
        this.color = color
    }
}
