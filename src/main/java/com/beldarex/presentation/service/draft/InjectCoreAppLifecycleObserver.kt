package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import yx.a_2

class InjectCoreAppLifecycleObserver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> CoreAppLifecycleObserver {

    /**
     * Each invoke does a fresh lookup because nothing is cached here, and the qualifier and
     * parameters are passed through even when null.
     */
    override operator fun invoke(): CoreAppLifecycleObserver =
        h1_2.j(callbacks).a(parameters, CoreAppLifecycleObserver::class, qualifier)
}
