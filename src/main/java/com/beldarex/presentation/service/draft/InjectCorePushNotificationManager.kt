/*
 * Wraps a Koin lookup of CorePushNotificationManager as a no-argument function, so the dependency
 * is resolved only when the function is called.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import com.beldarex.presentation.util.CorePushNotificationManager
import org.koin.core.qualifier.Qualifier

class InjectCorePushNotificationManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CorePushNotificationManager {
    /**
     * A null qualifier selects the unqualified definition.
     */
    override operator fun invoke(): CorePushNotificationManager =
        callbacks.get<CorePushNotificationManager>(qualifier, parameters)
}
