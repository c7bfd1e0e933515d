/*
 * A server error for a failed item deletion. A null itemId prints as "null".
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class DeleteMediaItemException(itemId: String?): ServerErrorException("Delete media item failed $itemId")
