/*
 * Shared by both repository network errors in adapt; shows the network message.
 */
package com.beldarex.assets.upload

object NetworkError : MediaSceneCreateError(NETWORK_ERROR)
