/*
 * Returned by adapt for a local-media TranscodedMediaCorruptedError; shows the general message.
 */
package com.beldarex.assets.upload

object TranscodedMediaCorruptedError : MediaSceneCreateError(GENERAL_ERROR)
