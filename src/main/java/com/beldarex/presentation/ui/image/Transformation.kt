/*
 * Gives every subclass a single identity, built from its class name and a salt, that drives
 * equality, hashing and the disk cache key.
 */
package com.beldarex.presentation.ui.image

import com.bumptech.glide.load.Key
import jp.wasabeef.glide.transformations.BitmapTransformation
import java.security.MessageDigest

internal abstract class Transformation(
    salt: String
) : BitmapTransformation() {
    /**
     * Two instances of the same subclass with the same salt count as interchangeable for Glide's
     * caches.
     */
    private val id = "${javaClass.name}-$salt"

    override fun equals(other: Any?): Boolean = other is Transformation && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }
}
