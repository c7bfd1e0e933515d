package zalvalix

import android.content.Context

/**
 * Wraps the private "zalvalix" preferences file read by ZalvalixStateHolder.
 */
class ZalvalixPreferences(context: Context) {
    val preferences = context.getSharedPreferences("zalvalix", Context.MODE_PRIVATE)
}
