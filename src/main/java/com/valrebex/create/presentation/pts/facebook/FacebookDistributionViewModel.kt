/*
 * Holds the everywhere-switch state and the done-button validity for the privacy list; they start
 * as switch on and not valid.
 */
package com.valrebex.create.presentation.pts.facebook

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FacebookDistributionViewModel : ViewModel() {

    val allDistributionTypesAllowed = MutableLiveData(true)
    val isDataValid = MutableLiveData(false)

    fun distributeEverywhere(checked: Boolean, selectedItemsCount: Int) {
        allDistributionTypesAllowed.value = checked
        // Valid when switched on or when at least one item is selected, e.g. off with 2 selected
        // is valid.
        isDataValid.value = checked || (!checked && selectedItemsCount > 0)
    }

    fun selectionChanged(selectedItemsCount: Int) {
        allDistributionTypesAllowed.value = selectedItemsCount == 0
    }
}
