/*
 * Fallback that adapt returns for any repository error not matched by type.
 */
package com.beldarex.assets.upload

object GeneralError : MediaSceneCreateError(GENERAL_ERROR)
