package com.beldarex.presentation.ui.base.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBinding

import com.beldarex.presentation.R

/**
 * Base activity that inflates its binding through bindingInflater and routes Up navigation through
 * the nav host with id navHostFragment.
 */
abstract class BaseNavigationActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    abstract val bindingInflater: (LayoutInflater) -> VB

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setContentView, and it is not ready until onCreate has
        // run; reading it earlier throws because it is lateinit.
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The decompiled body was NavController.navigateUp() inlined (relaunching up to the parent
        // graph, or rebuilding a deep-linked stack, when only one destination is on the stack).
        return Navigation.findNavController(this, R.id.navHostFragment).navigateUp()
    }
}
