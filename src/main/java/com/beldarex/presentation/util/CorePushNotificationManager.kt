/*
 * A concrete notification manager that adds nothing to its open base class and passes its three
 * dependencies straight through.
 */
package com.beldarex.presentation.util

import android.content.Context

import com.beldarex.domain.interactions.NotificationIdProvider

class CorePushNotificationManager(
    context: Context,
    notificationIdProvider: NotificationIdProvider,
    resourcesProvider: ResourcesProvider
) : BaseCorePushNotificationManager(context, notificationIdProvider, resourcesProvider)
