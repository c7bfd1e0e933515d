package servers

import android.os.Bundle
import com.valrebex.create.presentation.debug.servers.ServerType

/**
 * The server screen's argument: which base url it edits, under the key "type" that
 * ActionSettingsToServers puts it.
 */
data class DebugApiServerFragmentArgs(val serverType: ServerType) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DebugApiServerFragmentArgs {
            bundle.classLoader = DebugApiServerFragmentArgs::class.java.classLoader
            val type = requireNotNull(bundle.getSerializable("type") as ServerType?) {
                "Argument \"type\" is missing or null"
            }
            return DebugApiServerFragmentArgs(type)
        }
    }
}
