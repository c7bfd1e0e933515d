package app.deeplink

import android.content.Intent
import com.valrebex.create.util.deeplink.Destination

/**
 * The deep-link destination that travels between the start screens as an intent extra.
 */
object DestinationIntents {

    private const val EXTRA_DESTINATION = "EXTRA_DESTINATION"

    @JvmStatic
    fun getDestination(intent: Intent?): Destination? = intent?.getParcelableExtra(EXTRA_DESTINATION)

    @JvmStatic
    fun putDestination(intent: Intent, destination: Destination?) {
        intent.putExtra(EXTRA_DESTINATION, destination)
    }
}

fun Intent.putDestination(destination: Destination?) = DestinationIntents.putDestination(this, destination)
