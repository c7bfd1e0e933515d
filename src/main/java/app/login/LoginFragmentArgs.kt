/*
 * Rebuilds the login screen's arguments from a Bundle in which authLocation is required and
 * non-null. fromBundle throws instead of returning an object with a missing value.
 */
package app.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrebex.create.event.AuthLocation
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LoginFragmentArgs(
    val authLocation: AuthLocation
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __authLocation: AuthLocation?
            if (bundle.containsKey("authLocation")) {
                // This checks only the declared type. The stored value itself is checked by the
                // cast below.
                if (Parcelable::class.java.isAssignableFrom(AuthLocation::class.java) ||
                    Serializable::class.java.isAssignableFrom(AuthLocation::class.java)
                ) {
                    __authLocation = bundle.get("authLocation") as AuthLocation?
                } else {
                    throw UnsupportedOperationException(
                        AuthLocation::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                // A key that is present with a null value is rejected apart from a key that is
                // absent. Putting null under "authLocation" gives the non-null message, and
                // leaving the key out gives the missing-argument message.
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
            return LoginFragmentArgs(__authLocation)
        }
    }
}
