/*
 * Declares a one-method contract whose implementers return a token as a String.
 */
package com.valrebex.create.event.config

interface BigPictureReleaseTokenProvider {
    fun provide(): String
}
