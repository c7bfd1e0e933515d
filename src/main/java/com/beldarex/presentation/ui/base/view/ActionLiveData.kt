/*
 * Sends a payload-less action by setting Unit on a SingleLiveData.
 */
package com.beldarex.presentation.ui.base.view

class ActionLiveData : SingleLiveData<Unit>() {
    fun sendAction() {
        value = Unit
    }
}
