/*
 * Returned by adapt for a local-media TranscodingError; shows the general message.
 */
package com.beldarex.assets.upload

object TranscodingError : MediaSceneCreateError(GENERAL_ERROR)
