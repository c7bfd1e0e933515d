/*
 * Exception reported to the error tracker when a transcoder log request fails.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class LogTranscoderException : ServerErrorException(message = "Track transcoder error failed")
