package deeplink

import android.content.Intent
import com.valrebex.create.util.deeplink.Destination

/**
 * Turns a deep link into the app's destination; null for a link the app does not route.
 */
interface DeepLinkHandler {
    fun toDestination(fromUrl: String): Destination?
}

/** The destination of the link that opened [intent], if it carries one. */
fun DeepLinkHandler.resolveDestination(intent: Intent?): Destination? =
    intent?.data?.toString()?.let { toDestination(it) }
