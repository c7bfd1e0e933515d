/*
 * Returned by adapt for PreparingSceneError; shows the general message.
 */
package com.beldarex.assets.upload

object PrepareSceneError : MediaSceneCreateError(GENERAL_ERROR)
