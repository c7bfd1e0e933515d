/*
 * Builds the CorePushNotificationManager from the Android context and two resolved helpers;
 * creationModule registers it as a single, so Koin runs this at most once and reuses the result.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.interactions.NotificationIdProvider
import com.beldarex.presentation.util.CorePushNotificationManager
import com.beldarex.presentation.util.ResourcesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CorePushNotificationManagerDefinition : Function2<Scope, ParametersHolder, CorePushNotificationManager> {
    /**
     * androidContext() throws unless Koin was started with an Android context, and each get throws
     * if its type has no definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CorePushNotificationManager = CorePushNotificationManager(
        context = scope.androidContext(),
        notificationIdProvider = scope.get<NotificationIdProvider>(),
        resourcesProvider = scope.get<ResourcesProvider>(),
    )
}
