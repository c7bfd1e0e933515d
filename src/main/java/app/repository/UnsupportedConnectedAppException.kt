package app.repository

import com.valrebex.domain.model.ConnectedAppType

/**
 * Exception to represent when [ConnectedAppType] is unsupported.
 *
 * @property type - [ConnectedAppType] type.
 */
class UnsupportedConnectedAppException(val type: ConnectedAppType) : Exception()
