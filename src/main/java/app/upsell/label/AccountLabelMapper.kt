/*
 * Resolves the label's account type and the user's account type, then returns the label unchanged
 * unless both are known and fall in different worlds.
 */
package app.upsell.label

import app.user.remote.UserRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import kotlinx.coroutines.runBlocking

/**
 * Swaps a framework label for its counterpart in the user's pricing world when the label's
 * account type and the user's account type belong to different worlds.
 */
internal class AccountLabelMapper(private val userInteractor: UserRepository) : PricingWorldFallbackManager {

    override fun mapLabel(label: Label?): Label? {

        val labelVimeoAccountType = VimeoAccountType.safeValueOf(label?.value).orUnknown()

        // Blocks the calling thread until the user lookup with the LOCAL refresh policy returns; a
        // missing user or package ends as UNKNOWN.
        val accountVimeoAccountType = runBlocking {
            userInteractor.getMagistoUser(RefreshPolicy.LOCAL).get()?.activePackage?.type.orUnknown()
        }

        // Both types are resolved before this check, so the user lookup runs even for null or
        // non-framework labels, which are returned as given.
        if (label !is FrameworkLabel) return label

        if (labelVimeoAccountType == VimeoAccountType.UNKNOWN || accountVimeoAccountType == VimeoAccountType.UNKNOWN) return label

        // Example: a PLUS label for a user whose package is in the other world becomes STARTER;
        // labels outside these four pairs pass through.
        if (labelVimeoAccountType.isNewWorld != accountVimeoAccountType.isNewWorld) {
            return when (label) {
                FrameworkLabel.PLUS -> FrameworkLabel.STARTER
                FrameworkLabel.STARTER -> FrameworkLabel.PLUS
                FrameworkLabel.PRO -> FrameworkLabel.STANDARD
                FrameworkLabel.STANDARD -> FrameworkLabel.PRO
                else -> label
            }
        }
        return label
    }
}
