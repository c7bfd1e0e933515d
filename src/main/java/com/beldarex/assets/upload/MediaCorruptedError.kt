/*
 * Returned by adapt for a local-media MediaCorruptedError; shows the general message.
 */
package com.beldarex.assets.upload

object MediaCorruptedError : MediaSceneCreateError(GENERAL_ERROR)
