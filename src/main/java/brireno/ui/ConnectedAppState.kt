/*
 * Holds whether an app is connected. Connected writes equals, hashCode and toString by hand over
 * its one connectedApp, so two states wrapping equal apps compare equal.
 */
package brireno.ui

import com.valrebex.domain.model.ConnectedApp

sealed class ConnectedAppState {
    object Disconnected : ConnectedAppState()
    class Connected(val connectedApp: ConnectedApp) : ConnectedAppState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Connected) return false
            if (connectedApp != other.connectedApp) return false
            return true
        }

        override fun hashCode(): Int {
            return connectedApp.hashCode()
        }

        override fun toString(): String {
            return "Connected(connectedApp=$connectedApp)"
        }
    }
}
