package lifecycle

import android.content.Context

/**
 * Told once when the application is created (the app's startup calls every one that is bound).
 */
interface AppCreatedListener {

    fun onAppCreated(context: Context)
}
