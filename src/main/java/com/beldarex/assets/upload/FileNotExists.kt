/*
 * Returned by adapt for a local-media FileNotExists; shows the general message.
 */
package com.beldarex.assets.upload

object FileNotExists : MediaSceneCreateError(GENERAL_ERROR)
