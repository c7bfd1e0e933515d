/*
 * A server error for a failed media deletion, with a fixed message.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class DeleteMediaException : ServerErrorException("Delete media failed")
