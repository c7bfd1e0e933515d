/*
 * Returned by adapt for a repository EmptyHashError; shows the import-media message.
 */
package com.beldarex.assets.upload

object EmptyHashError : MediaSceneCreateError(IMPORT_MEDIA_ERROR)
