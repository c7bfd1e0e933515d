/*
 * Server-error exception carrying a message supplied by the caller.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class MakeException(messsage: String) : ServerErrorException(messsage)
