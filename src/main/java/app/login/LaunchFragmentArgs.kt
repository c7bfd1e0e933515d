/*
 * Reads the launch screen's optional destination out of an argument Bundle. Both a missing key and
 * a stored null give a null destination, which is also the constructor default.
 */
package app.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrebex.create.util.deeplink.Destination
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LaunchFragmentArgs(
    val destination: Destination? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LaunchFragmentArgs {
            // Set before reading, so that app-defined Parcelable classes are unparcelled with this
            // class loader rather than the Bundle's default one.
            bundle.classLoader = LaunchFragmentArgs::class.java.classLoader
            val __destination: Destination?
            if (bundle.containsKey("destination")) {
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java) ||
                    Serializable::class.java.isAssignableFrom(Destination::class.java)
                ) {
                    // A stored value of any other class fails here with ClassCastException.
                    __destination = bundle.get("destination") as Destination?
                } else {
                    throw UnsupportedOperationException(
                        Destination::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            } else {
                __destination = null
            }
            return LaunchFragmentArgs(__destination)
        }
    }
}
