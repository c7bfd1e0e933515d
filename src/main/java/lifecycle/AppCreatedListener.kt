package lifecycle

import android.content.Context

/**
 * Told once the application has been created.
 */
interface AppCreatedListener {
    fun onAppCreated(context: Context)
}
