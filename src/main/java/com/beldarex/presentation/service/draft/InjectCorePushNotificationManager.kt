package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.presentation.util.CorePushNotificationManager
import yx.a_2

class InjectCorePushNotificationManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> CorePushNotificationManager {
    /**
     * Nothing is stored between calls, so every invoke repeats the lookup with the same nullable
     * qualifier and parameters.
     */
    override operator fun invoke(): CorePushNotificationManager =
        h1_2.j(callbacks).a(parameters, CorePushNotificationManager::class, qualifier)
}
