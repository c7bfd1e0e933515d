/*
 * Rebuilds the sign-up screen's arguments from a Bundle. Both authLocation and flow are required
 * and non-null, and fromBundle checks them in that order, throwing on the first problem it finds.
 */
package app.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SignUpFragmentArgs(
    val authLocation: AuthLocation,
    val flow: Flow
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            // Set before any get call, so that app-defined Parcelable or Serializable values load
            // through this class loader.
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
            val __authLocation: AuthLocation?
            if (bundle.containsKey("authLocation")) {
                if (Parcelable::class.java.isAssignableFrom(AuthLocation::class.java) ||
                    Serializable::class.java.isAssignableFrom(AuthLocation::class.java)
                ) {
                    // A stored value of a different class fails here with ClassCastException,
                    // before the null check is reached.
                    __authLocation = bundle.get("authLocation") as AuthLocation?
                } else {
                    throw UnsupportedOperationException(
                        AuthLocation::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                // Separates a key explicitly set to null from a key that is absent. Both stop
                // construction, but each gives its own message.
                if (__authLocation == null) {
                    throw IllegalArgumentException(
                        "Argument \"authLocation\" is marked as non-null but was" +
                                " passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"authLocation\" is missing and does" +
                            " not have an android:defaultValue"
                )
            }
            // Flow goes through the same three outcomes as authLocation: read and cast, reject
            // null, reject missing. A Bundle that holds a valid authLocation but no flow still
            // fails.
            val __flow: Flow?
            if (bundle.containsKey("flow")) {
                if (Parcelable::class.java.isAssignableFrom(Flow::class.java) ||
                    Serializable::class.java.isAssignableFrom(Flow::class.java)
                ) {
                    __flow = bundle.get("flow") as Flow?
                } else {
                    throw UnsupportedOperationException(
                        Flow::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                if (__flow == null) {
                    throw IllegalArgumentException(
                        "Argument \"flow\" is marked as non-null but was passed" +
                                " a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"flow\" is missing and does not have" +
                            " an android:defaultValue"
                )
            }
            // Reached only when both values are present and non-null, so the constructor never
            // receives null.
            return SignUpFragmentArgs(__authLocation, __flow)
        }
    }
}
