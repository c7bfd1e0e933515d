package tokens

import auth.VimeoTokenProvider
import preferences.PreferencesManager

/**
 * The access token stored for the signed-in account; none means nobody is signed in.
 */
class VimeoTokenProviderImpl(private val preferencesManager: PreferencesManager) : VimeoTokenProvider {
    override fun getAccessToken(): String? = preferencesManager.getAccessToken()

    override fun isLoggedIn(): Boolean = getAccessToken() != null
}
