/*
 * Internal throwable, extending Throwable rather than Exception, that passes its nullable message
 * and cause straight through.
 */
package com.valrebex.transcoding.android

internal class ImageInfoException(message: String?, cause: Throwable?) : Throwable(message,cause)
