package app.experiments

import android.content.Context

/**
 * The debug menu's store of remote config values set by hand, in its own preferences file.
 */
class DebugRemoteConfigStorage(context: Context) {

    val preferences = context.getSharedPreferences("DEBUG_REMOTE_CONFIG", Context.MODE_PRIVATE)
}
