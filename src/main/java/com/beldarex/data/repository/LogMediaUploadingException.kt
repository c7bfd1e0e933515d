/*
 * Server error for a failed media upload tracking, with a fixed message.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class LogMediaUploadingException : ServerErrorException("Track media upload error failed")
