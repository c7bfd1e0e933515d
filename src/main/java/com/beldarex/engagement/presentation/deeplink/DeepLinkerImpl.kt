/*
 * Sends each deep-link destination to the matching navigator request, and consumes a destination
 * found in a Bundle.
 */
package com.beldarex.engagement.presentation.deeplink

import android.os.Bundle
import logging.AppLogger

internal class DeepLinkerImpl(
    private val navigator: TemplatesDeepLinkNavigator
) : DeepLinker {

    override fun process(destination: DeepLinkDestination) {
        // Templates asks for no navigation; unmatched subclasses are only logged.
        when (destination) {
            is DeepLinkDestination.Templates -> return
            is DeepLinkDestination.Template -> navigator.requestTemplateBy(destination.vtid)
            is DeepLinkDestination.TemplateCategory -> navigator.requestCategoryBy(destination.name)
            is DeepLinkDestination.TemplatesSearch -> navigator.requestSearchBy(destination.query)
            else -> AppLogger.e("Cannot handle deeplink $destination")
        }
    }

    override fun processDeepLinkIfNeeded(bundle: Bundle?): Boolean {
        val deeplink = bundle?.toDeepLinkDestinationOrNull() ?: return false

        process(deeplink)

        // Clearing consumes the link: a repeat call on this bundle finds nothing and returns
        // false.
        bundle?.clear()

        return true
    }
}
