/*
 * Describes one navigation action by pairing a fixed action id with a Bundle that carries the auth
 * location. Each read of arguments builds a new Bundle. LoginFragmentArgs.fromBundle expects the
 * same "authLocation" key.
 */
package app.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrebex.create.event.AuthLocation
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

data class ActionLaunchFragmentToLoginFragment(
    val authLocation: AuthLocation
) : NavDirections {
    override val actionId: Int = R.id.action_launchFragment_to_loginFragment

    override val arguments: Bundle
        @SuppressWarnings("CyclomaticComplexMethod", "MagicNumber")
        get() {
            val result = Bundle()
            // The branch is chosen from AuthLocation's declared class, not from the instance. An
            // enum takes the Serializable branch, since every enum is Serializable. A type that is
            // neither Parcelable nor Serializable throws.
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
            return result
        }
}
