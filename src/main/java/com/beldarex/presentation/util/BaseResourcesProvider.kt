/*
 * Supplies the resource id used as the upload notification's small icon.
 */
package com.beldarex.presentation.util

interface BaseResourcesProvider {
    val uploadStatusNotificationIcon: Int
}
