/*
 * Bottom sheet base that keeps a view binding for as long as its view exists. Subclasses supply
 * inflateBinding, onCreateView stores the binding and returns its root, and onDestroyView nulls it
 * so the binding never outlives the view.
 */
package com.valrebex.create.presentation.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingBottomSheetDialogFragment<VB: ViewBinding> : BaseBottomSheetDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: VB? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding!!.root
    }

    final override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }
}
