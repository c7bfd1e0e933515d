package com.beldarex.presentation.di.module

import com.beldarex.domain.interactions.NotificationIdProvider
import com.beldarex.presentation.util.CorePushNotificationManager
import com.beldarex.presentation.util.ResourcesProvider
import contexts.androidContext
import parameters.ParametersHolder
import scopes.Scope2

/**
 * Builds the push manager from the Android context plus two services resolved without a qualifier.
 */
internal object CorePushNotificationManagerDefinition : Function2<Scope2, ParametersHolder, CorePushNotificationManager> {
    /**
     * Fails at resolution if no Android context was given to the container or either dependency is
     * unregistered.
     */
    override fun invoke(p1: Scope2, p2: ParametersHolder): CorePushNotificationManager = CorePushNotificationManager(
        context = p1.androidContext(),
        notificationIdProvider = p1.get<NotificationIdProvider>(null, NotificationIdProvider::class, null),
        resourcesProvider = p1.get<ResourcesProvider>(null, ResourcesProvider::class, null),
    )
}
