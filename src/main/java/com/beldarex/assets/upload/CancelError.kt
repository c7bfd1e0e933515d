/*
 * Returned by adapt for a repository CancelError; shows the general message.
 */
package com.beldarex.assets.upload

object CancelError : MediaSceneCreateError(GENERAL_ERROR)
