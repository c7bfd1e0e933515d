/*
 * Implements the editor's purchase checks and plan-name lookup for the current user. Branding and
 * business-card checks all go through getPurchaseActionForKey, which reads the remote user and
 * returns Available, an upsell screen or an error. Stock and duration checks read the same user's
 * capabilities, while labelExists uses a locally observed user cached by a coroutine started at
 * construction. Plan titles come from the injected provider, with a null name turned into an empty
 * string.
 */
package purchase.upsell

import android.content.Context
import app.billing.LabelledProductsRepository
import app.user.remote.MagistoUserRepository
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.util.get
import com.beldarex.domain.util.getOrThrow
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import upsell2.UpsellPlanNameProvider

class ViewController(
    private val magistoUserRepository: MagistoUserRepository,
    private val context: Context,
    private val upsellPlanNameProvider: UpsellPlanNameProvider,
    private val labelledProductsRepository: LabelledProductsRepository,
    localMagistoUserRepository: MagistoUserRepository
) : PurchaseInteraction, UpsellPlanNameProvider {

    /**
     * Written by the init coroutine and read by labelExists; it stays null until the local
     * repository first emits.
     */
    private var currentUser: MagistoUser? = null

    init {
        // Keep the latest locally stored user for synchronous label checks
        GlobalScope.launch {
            localMagistoUserRepository.observe().collect { currentUser = it }
        }
    }

    override suspend fun labelExists(labelName: String): Boolean {
        // Before the local user's first emission, prefetchedLabelledProducts is null.
        return labelledProductsRepository.isProductAvailable(
            labelName.toLabelOrNull(),
            duration = PackageDuration.ANY,
            prefetchedLabelledProducts = currentUser?.labelledProducts
        )
    }

    override suspend fun getPlanNameForLabel(label: Label): String? =
        upsellPlanNameProvider.getPlanNameForLabel(label)

    override suspend fun hasStock(): Boolean {
        val capabilities = magistoUserRepository.get().get<MagistoUser>()?.capabilities
        return capabilities?.hasStock ?: false
    }

    override suspend fun getStockPurchaseTitle(): String =
        getPlanNameForLabel(FrameworkLabel.STOCK).orEmpty()

    /**
     * No draft duration limit is enforced here, so no dialog is offered: the action is available.
     */
    override fun openUnlimitedDraftDurationPurchaseDialog(): PurchaseAction = PurchaseAction.Available

    override fun shouldCheckDurationLimitForTier(): Boolean = false

    /**
     * The four branding checks and canCustomizeBusinessCard share this key, so for non-guest users
     * each is decided by canBrandVideo.
     */
    override suspend fun canOpenBrand(): PurchaseAction {
        return getPurchaseActionForKey("CAN_BRAND_KEY")
    }

    override suspend fun canCustomizeBrandColor(): PurchaseAction {
        return getPurchaseActionForKey("CAN_BRAND_KEY")
    }

    override suspend fun canCustomizeBrandFonts(): PurchaseAction {
        return getPurchaseActionForKey("CAN_BRAND_KEY")
    }

    override suspend fun canAddBrandLogoIcon(): PurchaseAction {
        return getPurchaseActionForKey("CAN_BRAND_KEY")
    }

    /**
     * A user whose freeVideoDuration is null has no duration cap, so this returns true; any
     * non-null value, or a failed lookup, returns false.
     */
    override suspend fun hasUnlimitedDuration(): Boolean {
        val userResult = magistoUserRepository.get()
        return if (userResult.isSuccess) {
            userResult.getOrThrow().capabilities.freeVideoDuration == null
        } else {
            false
        }
    }

    override suspend fun getUnlimitedDraftDurationPurchaseTitle(): String =
        getPlanNameForLabel(FrameworkLabel.DURATION).orEmpty()

    override suspend fun canCustomizeBusinessCard(): PurchaseAction {
        return getPurchaseActionForKey("CAN_BRAND_KEY")
    }

    /**
     * Always Available, whatever the downgrader argument.
     */
    override suspend fun openUpsellForDowngrade(downgrader: String): PurchaseAction = PurchaseAction.Available

    /**
     * Checks in order: a failed lookup gives an Error, a guest always gets the upsell screen,
     * otherwise the capability matching the key decides. For example, CAN_BRAND_KEY for a
     * non-guest with canBrandVideo true gives Available, and with it false gives OpenScreen for
     * EditorPurchasesActivity with that key.
     */
    private suspend fun getPurchaseActionForKey(key: String): PurchaseAction {
        val userResult = magistoUserRepository.get()
        return if (userResult.isSuccess) {
            val user = userResult.getOrThrow()
            if (user.isGuest) {
                return PurchaseAction.OpenScreen(
                    EditorPurchasesActivity::class.java.name,
                    key
                )
            }
            // Any other key maps to false, so after a successful lookup it always leads to the
            // upsell screen.
            val canPerformAction = when (key) {
                "CAN_BRAND_KEY" ->
                    user.capabilities.canBrandVideo
                "CAN_REMOVE_WATERMARK_KEY" ->
                    user.capabilities.canToggleWatermark
                else -> false
            }
            if (canPerformAction) {
                PurchaseAction.Available
            } else {
                PurchaseAction.OpenScreen(
                    EditorPurchasesActivity::class.java.name,
                    key
                )
            }
        } else {
            // The error carries only a general title; its message is empty.
            PurchaseAction.Error(context.getString(R.string.error_general_title), "")
        }
    }
}
