/*
 * Preloads the key through Glide, caching both source and decoded data on disk.
 */
package app.bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal fun GlideBitmapCache.GlideLoadJob(key: String) {
    Glide.with(context).load(key).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
}
