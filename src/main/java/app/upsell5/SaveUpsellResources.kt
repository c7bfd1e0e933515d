/*
 * Turns the upsell resource entries carried in an auth response into UpsellResources domain models
 * and hands the resulting list to the coordinator's repository in a single saveAll call. Each
 * server entry is copied field by field into nested Product, Price, Cta, BlueBanner and Toggle
 * values, while its plan enum, resource type string and boolean-like strings are converted to
 * domain types. Entries are processed in server order, and the function does nothing at all when
 * the response carries no resource container.
 */
package app.upsell5

import com.beldarex.common.extention.splitWithCommaOrNull
import com.valrebex.create.framework.data.network.response.AuthResponse
import com.valrebex.create.framework.data.network.response.UpsellPlanTypeJson
import com.valrebex.create.framework.upsell.domain.model.BlueBanner
import com.valrebex.create.framework.upsell.domain.model.Cta
import com.valrebex.create.framework.upsell.domain.model.Price
import com.valrebex.create.framework.upsell.domain.model.Product
import com.valrebex.create.framework.upsell.domain.model.Toggle
import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesPlan
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesType
import kotlinx.coroutines.CoroutineScope

/**
 * Runs inside the runBlocking started by AuthResponseHandler, which supplies the CoroutineScope
 * receiver, so the posting thread waits for the whole mapping and save.
 */
suspend fun CoroutineScope.saveUpsellResources(
    response: AuthResponse,
    handler: UpsellResourcesCoordinator,
) {
    // A missing resource JSON or container returns before the repository is touched, so nothing is
    // saved; an empty container instead reaches saveAll with an empty list.
    val serverPlans = response.general.zalsaRiaJson?.upsellResourceJsonContainers ?: return

    val upsellResourcesRepository = handler.upsellResourcesRepository

    // Entries with an unknown plan are skipped
    val list = serverPlans.mapNotNull {

        // Maps the five known server plans one to one by name; any other value, including a null
        // plan, falls to else and yields null.
        val plan = when (it.plan) {
            UpsellPlanTypeJson.PRO -> UpsellResourcesPlan.PRO
            UpsellPlanTypeJson.PRO_TEST -> UpsellResourcesPlan.PRO_TEST
            UpsellPlanTypeJson.BUSINESS -> UpsellResourcesPlan.BUSINESS
            UpsellPlanTypeJson.BUSINESS_TEST -> UpsellResourcesPlan.BUSINESS_TEST
            UpsellPlanTypeJson.PLUS -> UpsellResourcesPlan.PLUS
            else -> null
        }
        // For each kept entry the resource type is found by comparing each UpsellResourcesType
        // value string with resourceType, falling back to DEFAULT when nothing matches, including
        // a null resourceType. The two Product values differ only in their label and price fields,
        // the second reading the 2nd-suffixed ones. Boolean strings are read two ways: loopVideo
        // is true only for exactly "true", whereas bbShow uses toBoolean, which ignores case and
        // keeps null as null, so "TRUE" gives loopVideo false but bbShow true.
        plan?.let { plan_ ->
            UpsellResources(
                name = it.name,
                plan = plan_,
                type = UpsellResourcesType.values().firstOrNull { type -> type.value == it.resourceType }
                    ?: UpsellResourcesType.DEFAULT,
                layoutId = it.layoutId,
                imageUrl = it.imageUrl,
                videoUrl = it.videoUrl,
                loopVideo = it.videoLoop == "true",
                headerTrial = it.headerTrial,
                headerPurchase = it.headerPurchase,
                body = it.body,
                bodyBullets = it.bodyBullets,
                product = Product(
                    it.resourceReplaceLabel,
                    it.resourceReplaceLabelBadge,
                    Price(
                        it.priceTitleTrial,
                        it.priceTitlePurchase,
                        it.priceTextTrial,
                        it.priceTextPurchase,
                        it.priceSubTextTrial,
                        it.priceSubTextPurchase
                    ),
                    Cta(
                        it.ctaTrial,
                        it.ctaPurchase,
                        it.ctaColor,
                        it.ctaTextColor,
                    )
                ),
                secondProduct = Product(
                    it.resourceReplaceLabel2nd,
                    it.resourceReplaceLabelBadge2nd,
                    Price(
                        it.priceTitleTrial2nd,
                        it.priceTitlePurchase2nd,
                        it.priceTextTrial2nd,
                        it.priceTextPurchase2nd,
                        it.priceSubTextTrial2nd,
                        it.priceSubTextPurchase2nd
                    ),
                    // The secondary product shares the primary CTA texts and colors
                    Cta(
                        it.ctaTrial,
                        it.ctaPurchase,
                        it.ctaColor,
                        it.ctaTextColor,
                    )
                ),
                triggers = it.triggers.splitWithCommaOrNull(),
                intentAnswers = it.intentAnswers.splitWithCommaOrNull(),
                completeTitle = it.completeTitle,
                completeMessage = it.completeMessage,
                biId = it.biId,
                triggersExternal = it.triggersExternal.splitWithCommaOrNull(),
                blueBanner = BlueBanner(
                    bbShow = it.bbShow?.toBoolean(),
                    bbText = it.bbText,
                    bbTextTry = it.bbTextTry,
                    bbTextLater = it.bbTextLater,
                    bbColor = it.bbColor,
                    bbColorTry = it.bbColorTry,
                    bbColorLater = it.bbColorLater,
                ),
                toggle = Toggle(
                    text = it.toggleText,
                    secondText = it.toggleText2nd,
                    activeColor = it.toggleActiveColor,
                    inactiveColor = it.toggleInactiveColor,
                    activeTextColor = it.toggleActiveTextColor,
                    inactiveTextColor = it.toggleInactiveTextColor,
                    activeBorderColor = it.toggleActiveBorderColor,
                    inactiveBorderColor = it.toggleInactiveBorderColor,
                ),
                bgColor = it.bgColor,

                footerTextColor = it.footerTextColor,
                badgeActiveColor = it.badgeActiveColor,
                badgeInactiveColor = it.badgeInactiveColor,
                badgeActiveTextColor = it.badgeActiveTextColor,
                badgeInactiveTextColor = it.badgeInactiveTextColor,
                frameActiveColor = it.frameActiveColor,
                frameInactiveColor = it.frameInactiveColor,
                boxBgActiveColor = it.boxBgActiveColor,
                boxBgInactiveColor = it.boxBgInactiveColor,
            )
        }
    }

    // Keeps server order minus skipped entries; an empty list is still passed when every entry was
    // skipped.
    upsellResourcesRepository.saveAll(list)
}
