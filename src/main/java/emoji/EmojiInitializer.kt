package emoji

import android.content.Context
import androidx.collection.ArraySet
import i4.e_2

fun initEmojiCompat(context: Context) {
    val config = z4.e_2(context, e_2())
    val initCallback = object : z4.a_2.d_2 {
        override fun a(throwable: Throwable) {
            iy.a_2.a.e(throwable, "Emoji font failed to initialize")
        }

        override fun b() {
            iy.a_2.a.b("Emoji font initialized")
        }
    }
    // The callback set is created lazily on the config, so it must exist before the callback is
    // added.
    if (config.b == null) {
        config.b = ArraySet()
    }
    config.b.add(initCallback)
    // Create the shared instance only once
    if (z4.a_2.h == null) {
        // Double-checked creation: the second null check under the lock stops two threads from
        // both building the shared instance.
        synchronized(z4.a_2.g) {
            if (z4.a_2.h == null) {
                z4.a_2.h = z4.a_2(config)
            }
        }
    }
}
