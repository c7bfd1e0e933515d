/*
 * Describes the navigation action from settings to the servers screen and carries one ServerType
 * as the "type" argument. The arguments getter builds a fresh Bundle on each read and chooses
 * Parcelable or Serializable storage by checking the ServerType class itself. Equality and hashing
 * depend only on type, so two actions with the same type compare equal.
 */
package app.debugmenu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrebex.create.presentation.debug.servers.ServerType
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

class ActionSettingsToServers(val type: ServerType) : NavDirections {
    override val actionId: Int = R.id.action_settings_to_servers

    override val arguments: Bundle
        @Suppress("UNCHECKED_CAST")
        get() {
        val result = Bundle()
        // Parcelable is checked first. If ServerType is an enum, it falls to the Serializable
        // branch because Java enums implement Serializable.
        if (Parcelable::class.java.isAssignableFrom(ServerType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ServerType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // The check is made on the declared class, not the value, so this throws on every read
            // of arguments.
            throw UnsupportedOperationException(ServerType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionSettingsToServers) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return true
    }

    override fun toString() = "ActionSettingsToServers(type=$type)"
}
