/*
 * Contract for acting on a deep-link destination, directly or from a Bundle.
 */
package com.beldarex.engagement.presentation.deeplink

import android.os.Bundle

interface DeepLinker {

    fun process(destination: DeepLinkDestination)

    fun processDeepLinkIfNeeded(bundle: Bundle?): Boolean
}
