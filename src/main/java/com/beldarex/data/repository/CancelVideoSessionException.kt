/*
 * A named server-error exception that carries only the message passed to ServerErrorException.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class CancelVideoSessionException(messsage: String) : ServerErrorException(messsage)
