/*
 * Builds the navigation action toward sign-up, carrying an auth location and a flow. Each read of
 * arguments makes a new Bundle holding both values under the keys "authLocation" and "flow", which
 * SignUpFragmentArgs.fromBundle requires.
 */
package app.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

data class ActionLaunchFragmentToSignUpFragment(
    val authLocation: AuthLocation,
    val flow: Flow
) : NavDirections {
    override val actionId: Int = R.id.action_launchFragment_to_signUpFragment

    override val arguments: Bundle
        @SuppressWarnings("CyclomaticComplexMethod", "MagicNumber")
        get() {
            val result = Bundle()
            // Each value is stored according to what its declared class supports: Parcelable is
            // tried first, then Serializable.
            if (Parcelable::class.java.isAssignableFrom(AuthLocation::class.java)) {
                result.putParcelable("authLocation", this.authLocation as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AuthLocation::class.java)) {
                result.putSerializable("authLocation", this.authLocation as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AuthLocation::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
            }
            // Flow is checked on its own. If AuthLocation was stored but Flow fits neither
            // interface, the exception discards the partly filled Bundle and no arguments are
            // returned.
            if (Parcelable::class.java.isAssignableFrom(Flow::class.java)) {
                result.putParcelable("flow", this.flow as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Flow::class.java)) {
                result.putSerializable("flow", this.flow as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Flow::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
            }
            return result
        }
}
