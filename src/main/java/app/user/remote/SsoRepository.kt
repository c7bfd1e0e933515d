package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.SsoConnection

/**
 * Single sign-on connections: looks up the SSO connection of an e-mail and builds the URI that
 * starts its authorization. Implemented by app.account2.SsoRepositoryImpl.
 */
interface SsoRepository {

    suspend fun checkSsoConnection(connectionName: String): Result<SsoConnection>

    fun createSsoAuthorizationUri(ssoConnection: SsoConnection): String
}
