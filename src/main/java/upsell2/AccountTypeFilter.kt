package upsell2

import com.valrebex.create.framework.domain.model.VimeoAccountType

/**
 * Tells whether an account type may be offered in the upsell.
 */
interface AccountTypeFilter {

    fun isEligible(accountType: VimeoAccountType): Boolean
}
