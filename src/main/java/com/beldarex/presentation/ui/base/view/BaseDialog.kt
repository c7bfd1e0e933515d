package com.beldarex.presentation.ui.base.view

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldarex.presentation.util.LifecycleLogger
import logging.AppLogger
import org.koin.android.ext.android.inject

open class BaseDialog : DialogFragment() {

    private val lifecycleLogger by inject<LifecycleLogger>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleLogger.logLifecycle(this)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any failure while showing is logged and swallowed, so the caller never sees it and the
        // dialog may not appear.
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            AppLogger.e(e)
        }
    }
}
