/*
 * Keeps a campaign string in its own SharedPreferences, which the class implements by delegation,
 * and splits it into ust, iqn and category codes. The codes are exposed as a key/value pair and as
 * a template category. setValue and parseCampaign commit the string synchronously before parsing
 * it. init parses the stored string again, so the codes survive restarts.
 */
package app.onboarding

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.beldarex.common.logout.LogoutAware
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import deeplink2.TemplateCategoryProvider
import logging.AppLogger

internal class CampaignCrmManager(context: Context) : CampaignCrmResourceManager,
    SharedPreferences by context.getSharedPreferences(
        "com.valrebex.create.remoteconfig.manager.CampaignCrmResourceManagerImpl",
        0
    ),
    LogoutAware,
    TemplateCategoryProvider {

    companion object {
        private const val PREF_KEY_CAMPAIGN = "PREF_KEY_CAMPAIGN"
    }

    /**
     * Only parseCampaign sets these; a campaign with no token for a prefix leaves that field as it
     * was.
     */
    private var ustCode: String? = null
    private var iqnCode: String? = null
    private var categoryCode: String? = null

    val iqn: String?
        get() = iqnCode

    val ust: String?
        get() = ustCode

    override fun getKey(): String? = ust

    override fun getValue(): String? = iqn

    override fun setValue(value: String?) = parseCampaign(value)

    init {
        getString(PREF_KEY_CAMPAIGN, null)?.let { parseCampaign(it) }
    }

    /**
     * Example: "Promo-UST_ab|iqn_42" is lowercased and split on non-word characters, where
     * underscore counts as a word character, into promo, ust_ab and iqn_42, giving ust "ab" and
     * iqn "42". If a prefix repeats, the last token wins.
     */
    fun parseCampaign(campaign: String?) {
        AppLogger.d("Parse CRM from Campaign: $campaign")
        edit(commit = true) {
            putString(PREF_KEY_CAMPAIGN, campaign)
        }
        if (campaign == null) {
            ustCode = null
            iqnCode = null
            return
        }
        campaign.lowercase().split("[^\\w]".toRegex()).forEach {
            when {
                it.startsWith("ust_") -> {
                    ustCode = it.substring(4)
                }
                it.startsWith("iqn_") -> {
                    iqnCode = it.substring(4)
                }
                it.startsWith("cat_") -> {
                    categoryCode = it.substring(4)
                }
            }
        }

        AppLogger.d("CRM from Campaign: $ustCode, $iqnCode")
    }

    override fun clearOnLogout() {
        edit(commit = true) {
            remove(PREF_KEY_CAMPAIGN)
        }
    }

    override fun getTemplateCategory() =
        categoryCode?.let { DeepLinkDestination.TemplateCategory(it) }
}
