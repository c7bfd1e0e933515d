/*
 * Logs severe and info messages through java.util.logging under a logger named by the caller's
 * simple class name.
 */
package com.beldarex.domain

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logging tools
 */
fun Any.logE(message: String) {
    val logger = Logger.getLogger(this.javaClass.simpleName)
    logger.log(Level.SEVERE, message)
}

fun Any.logI(message: String) {
    val logger = Logger.getLogger(this.javaClass.simpleName)
    logger.log(Level.INFO, message)
}
