/*
 * Server-error exception for video saving that passes its message to ServerErrorException.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class SaveVideoException(messsage: String) : ServerErrorException(messsage)
