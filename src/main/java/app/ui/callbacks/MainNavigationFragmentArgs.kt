/*
 * Holds the main navigation fragment's arguments, one optional Destination, and rebuilds them from
 * a Bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrebex.create.util.deeplink.Destination
import java.io.Serializable

data class MainNavigationFragmentArgs(
    val destination: Destination? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainNavigationFragmentArgs {
            // Sets the class loader first so a Parcelable Destination can be unmarshalled with
            // this class's loader.
            bundle.classLoader = MainNavigationFragmentArgs::class.java.classLoader
            val __destination : Destination?
            if (bundle.containsKey("destination")) {
                // Reads the value only when Destination is Parcelable or Serializable, and
                // otherwise throws.
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java) ||
                        Serializable::class.java.isAssignableFrom(Destination::class.java)) {
                    __destination = bundle.get("destination") as Destination?
                } else {
                    throw UnsupportedOperationException(Destination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key gives a null destination, the same as the constructor default.
                __destination = null
            }
            return MainNavigationFragmentArgs(__destination)
        }
    }

}
