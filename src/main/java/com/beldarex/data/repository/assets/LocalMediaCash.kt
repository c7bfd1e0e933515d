package com.beldarex.data.repository.assets

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences that map a media source hash to the stored path of that media file on the device.
 */
internal class LocalMediaCash private constructor(
    private val delegate: SharedPreferences,
) : SharedPreferences by delegate {

    /**
     * All instances built from a context share one private preferences file named "media_cash".
     */
    constructor(context: Context) : this(context.getSharedPreferences("media_cash", Context.MODE_PRIVATE))

    /**
     * Returns the directory of the stored path, not the file itself, or null when the hash was
     * never stored.
     */
    fun getMediaPath(sourceHash: String): String? {
        return getString(sourceHash, null)
            ?.substringBeforeLast('/')
    }
}
