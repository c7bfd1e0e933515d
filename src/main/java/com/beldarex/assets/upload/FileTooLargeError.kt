/*
 * Returned by adapt for a local-media FileTooLargeError; has its own file-large message.
 */
package com.beldarex.assets.upload

object FileTooLargeError : MediaSceneCreateError(IMPORT_MEDIA_FILE_LARGE_ERROR)
