package com.valrebex.create.presentation.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Base of the app's fragments: the view is inflated from the layout that [getLayoutId] names; a
 * fragment that names none builds its own view.
 */
open class BaseFragment : Fragment() {

    open fun getLayoutId(): Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getLayoutId()?.let { inflater.inflate(it, container, false) }
            ?: super.onCreateView(inflater, container, savedInstanceState)

    /**
     * Leaves the screen: one step up the navigation graph it stands in, or out of its activity when
     * it stands in none (or is the graph's first screen).
     */
    open fun back() {
        val navigatedUp = parentFragment is NavHostFragment && NavHostFragment.findNavController(this).navigateUp()
        if (!navigatedUp) activity?.finish()
    }
}
