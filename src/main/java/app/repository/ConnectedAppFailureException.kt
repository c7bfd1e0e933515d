package app.repository

import com.valrebex.domain.model.ConnectedAppType

/**
 * Exception that represents general cases of failures
 * when working with a connected app.
 *
 * @property type - type of the connected app.
 */
class ConnectedAppFailureException(val type: ConnectedAppType) : Exception()
