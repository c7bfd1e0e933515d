/*
 * Gives implementers a default logInfo that sets AppLogger's tag from their own tag before each
 * message.
 */
package com.beldarex.assets.upload.service

import logging.AppLogger

internal interface MediaSceneCreatorLogger {

    val tag: String

    fun logInfo(message: String, vararg args: Any?) {
        AppLogger.setTag("MediaSceneCreator_$tag")
        AppLogger.i(message, args)
    }
}
