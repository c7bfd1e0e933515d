/*
 * Base class for dialog fragments that passes each instance to an injected LifecycleLogger once
 * its view is created. Koin resolves the logger lazily, on its first use in onViewCreated.
 */
package com.beldarex.presentation.ui.base.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.beldarex.presentation.util.LifecycleLogger
import org.koin.android.ext.android.inject

abstract class BaseDialogFragment : DialogFragment() {

    private val lifecycleLogger: LifecycleLogger by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleLogger.logLifecycle(this)
    }
}
