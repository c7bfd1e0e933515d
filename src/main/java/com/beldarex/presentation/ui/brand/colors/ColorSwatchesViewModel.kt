/*
 * Loads the crayon color strings from the repository once, when the view model is created, inside
 * withLoading, and publishes them through colors.
 */
package com.beldarex.presentation.ui.brand.colors

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel

internal class ColorSwatchesViewModel (
    private val repository: ColorsRepository
) : BaseFragmentViewModel() {

    val colors = MutableLiveData<List<String>>()

    init {
        withLoading {
            colors.value = repository.getColorCrayons()
        }
    }
}
