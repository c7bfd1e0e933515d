/*
 * Adds empty cancel and resume hooks that subclasses may override.
 */
package com.beldarex.presentation.ui.base.viewmodel

abstract class BaseDialogFragmentViewModel : BaseViewModel() {

    open fun onCancel() {}

    open fun onResume() {
    }
}
