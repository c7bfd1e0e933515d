package tokens

import auth.GuestCredsProvider
import preferences.PreferencesManager

/**
 * Reads the guest password that GuestPasswordSaver keeps from the guest sign-up response.
 */
class GuestCredsProviderImpl(private val preferencesManager: PreferencesManager) : GuestCredsProvider {
    override fun getPassword(): String? = preferencesManager.getString("GUEST_GENERATED_PASSWORD")

    override fun clear() = preferencesManager.editor().remove("GUEST_GENERATED_PASSWORD")
}
