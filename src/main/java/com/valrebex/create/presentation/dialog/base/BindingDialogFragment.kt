/*
 * Plain dialog fragment with the same binding lifecycle as the bottom sheet variant, plus
 * lifecycle logging. onCreateView calls inflateBinding and keeps the result until onDestroyView
 * clears it. The injected logger records the fragment once its view has been created.
 */
package com.valrebex.create.presentation.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.beldarex.presentation.util.LifecycleLogger
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.inject

abstract class BindingDialogFragment<VB: ViewBinding> : DialogFragment() {

    private val lifecycleLogger: LifecycleLogger by inject()

    /**
     * Non-null only from onCreateView until onDestroyView, so any caller using !! must stay within
     * that window.
     */
    var binding: VB? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding!!.root
    }

    final override fun onDestroyView() {
        // Cleared before super so no reference to the views remains once they are torn down.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleLogger.logLifecycle(this)
    }
}
