/*
 * Returned by adapt for a repository GetFileInfoError; shows the general message.
 */
package com.beldarex.assets.upload

object GetFileInfoError : MediaSceneCreateError(GENERAL_ERROR)
