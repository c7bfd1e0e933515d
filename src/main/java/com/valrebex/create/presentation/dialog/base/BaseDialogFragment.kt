/*
 * Gives every subclass dialog one lifecycle hook: once its view is created, the Koin-injected
 * LifecycleLogger is passed this fragment.
 */
package com.valrebex.create.presentation.dialog.base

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
