/*
 * Sealed base of upload errors; message holds an Android string resource id.
 */
package com.beldarex.assets.upload

sealed class MediaSceneCreateError(val message: Int)
