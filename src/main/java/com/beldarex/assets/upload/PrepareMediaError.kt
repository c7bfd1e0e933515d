/*
 * Returned by adapt for PreparingMediaError; shows the general message.
 */
package com.beldarex.assets.upload

object PrepareMediaError : MediaSceneCreateError(GENERAL_ERROR)
