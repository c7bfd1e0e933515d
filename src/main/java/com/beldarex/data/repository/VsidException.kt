/*
 * A ServerErrorException subtype that passes its message to the parent.
 */
package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

class VsidException(messsage: String) : ServerErrorException(messsage)
