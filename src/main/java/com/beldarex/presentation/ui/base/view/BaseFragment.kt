/*
 * Gives fragments built on it a context with CoreTheme forced over its theme and an inflater
 * cloned into that context. It also logs each onCreate through the injected LifecycleLogger.
 */
package com.beldarex.presentation.ui.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.TintContextWrapper
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.util.LifecycleLogger
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {

  private val lifecycleLogger: LifecycleLogger by inject()

  @SuppressLint("RestrictedApi")
  override fun getContext(): Context {
    // Throws when the fragment is not attached, because the super context is null then. Each call
    // forces the style onto the host context's own theme.
    return super.getContext()!!.apply {
      TintContextWrapper.wrap(this)
      theme.applyStyle(R.style.CoreTheme, true)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycleLogger.logLifecycle(this)
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    // Cloning into the styled context makes views inflated here resolve attributes against
    // CoreTheme.
    return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
  }
}
