package com.valrebex.create.presentation.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view comes from the binding that createBinding makes. The binding lives from
 * onCreateView to onDestroyView.
 */
abstract class ViewBindingFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null

    val binding: T
        get() = requireBinding()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    fun requireBinding(): T = checkNotNull(_binding) { "Binding is only valid between onCreateView and onDestroyView" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container)
        _binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Leaves the screen as BaseFragment.back does: one step up its navigation graph, or out of its
     * activity when it stands in none.
     */
    open fun back() {
        val navigatedUp = parentFragment is NavHostFragment && NavHostFragment.findNavController(this).navigateUp()
        if (!navigatedUp) activity?.finish()
    }
}
