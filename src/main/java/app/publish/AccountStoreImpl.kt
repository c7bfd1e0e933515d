/*
 * Keeps the Vimeo account as just its access token in preferences, and loading rebuilds an account
 * from that token.
 */
package app.publish

import com.valrebex.networking2.VimeoAccount
import com.valrebex.networking2.account.AccountStore
import preferences.PreferencesManager

class AccountStoreImpl(private val preferencesManager: PreferencesManager) : AccountStore {

    override fun loadAccount(): VimeoAccount? {
        // Returns null before building anything when no token is stored.
        return VimeoAccount(preferencesManager.getAccessToken() ?: return null)
    }

    override fun removeAccount() {
        preferencesManager.editor().remove("ACCESS_TOKEN_KEY")
    }

    override fun storeAccount(vimeoAccount: VimeoAccount) {
        preferencesManager.editor()
            .putString("ACCESS_TOKEN_KEY", vimeoAccount.accessToken)
    }
}
