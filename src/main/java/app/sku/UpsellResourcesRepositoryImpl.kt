/*
 * Stores upsell screen resources as a JSON file through SingleEntityJsonRepository and converts
 * between two shapes: the flat UpsellResourcesEntity kept on disk and the nested UpsellResources
 * model that callers use. getAll reads the stored entity list and folds groups of prefixed fields
 * into Product, Price, Cta, BlueBanner and Toggle objects. saveAll flattens each model back into
 * one entity and hands the whole list to save. List fields travel as comma-joined strings, joined
 * on save and split on load. The two mappings must be kept in step, because a field added to only
 * one of them is lost after a save and reload.
 */
package app.sku

import com.beldarex.common.extention.splitWithCommaOrNull
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.upsell.domain.model.BlueBanner
import com.valrebex.create.framework.upsell.domain.model.Cta
import com.valrebex.create.framework.upsell.domain.model.Price
import com.valrebex.create.framework.upsell.domain.model.Product
import com.valrebex.create.framework.upsell.domain.model.Toggle
import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesPlan
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesType
import com.valrebex.create.framework.upsell.domain.model.entity.UpsellResourcesEntity
import app.billing.UpsellResourcesRepository
import com.squareup.moshi.Types

/**
 * The base class receives a file name and a Moshi parameterized type describing
 * List<UpsellResourcesEntity>, so the whole stored value is a single JSON array of entities and
 * not one object per resource.
 */
class UpsellResourcesRepositoryImpl(
    filesDirProvider: FilesDirProvider,
) : SingleEntityJsonRepository<List<UpsellResourcesEntity>>(
    filesDirProvider = filesDirProvider,
    fileName = "com.valrebex.create.framework.UpsellResourcesRepository",
    type = Types.newParameterizedType(
        List::class.java,
        UpsellResourcesEntity::class.java
    )
), UpsellResourcesRepository {

    /**
     * @return all upsell resources
     */
    override suspend fun getAll() = get().get()?.map {
        // Each entity becomes one model. Fields ending in 2nd feed secondProduct, and the
        // unsuffixed ones feed product. Both products get a Cta built from the same ctaTrial,
        // ctaPurchase, ctaColor and ctaTextColor fields, because the entity holds only one set.
        // The triggers, intentAnswers and triggersExternal strings go through
        // splitWithCommaOrNull; for example, the string "a,b" that saveAll writes for listOf("a",
        // "b") is what arrives here. When get().get() yields null, the ?.map is skipped and
        // orEmpty returns an empty list instead of null.
        UpsellResources(
            name = it.name,
            plan = it.plan,
            type = it.type,
            layoutId = it.layoutId,
            imageUrl = it.imageUrl,
            videoUrl = it.videoUrl,
            loopVideo = it.loopVideo,
            headerTrial = it.headerTrial,
            headerPurchase = it.headerPurchase,
            body = it.body,
            bodyBullets = it.bodyBullets,
            product = Product(
                replaceLabel = it.resourceReplaceLabel,
                badge = it.badge,
                price = Price(
                    priceTitleTrial = it.priceTitleTrial,
                    priceTitlePurchase = it.priceTitlePurchase,
                    priceTextTrial = it.priceTextTrial,
                    priceTextPurchase = it.priceTextPurchase,
                    priceSubTextTrial = it.priceSubTextTrial,
                    priceSubTextPurchase = it.priceSubTextPurchase,
                ),
                cta = Cta(
                    ctaTrial = it.ctaTrial,
                    ctaPurchase = it.ctaPurchase,
                    ctaColor = it.ctaColor,
                    ctaTextColor = it.ctaTextColor,
                )
            ),
            secondProduct = Product(
                replaceLabel = it.resourceReplaceLabel2nd,
                badge = it.badge2nd,
                price = Price(
                    priceTitleTrial = it.priceTitleTrial2nd,
                    priceTitlePurchase = it.priceTitlePurchase2nd,
                    priceTextTrial = it.priceTextTrial2nd,
                    priceTextPurchase = it.priceTextPurchase2nd,
                    priceSubTextTrial = it.priceSubTextTrial2nd,
                    priceSubTextPurchase = it.priceSubTextPurchase2nd,
                ),
                cta = Cta(
                    ctaTrial = it.ctaTrial,
                    ctaPurchase = it.ctaPurchase,
                    ctaColor = it.ctaColor,
                    ctaTextColor = it.ctaTextColor,
                )
            ),
            triggers = it.triggers.splitWithCommaOrNull(),
            intentAnswers = it.intentAnswers.splitWithCommaOrNull(),
            completeTitle = it.completeTitle,
            completeMessage = it.completeMessage,
            biId = it.biId,
            triggersExternal = it.triggersExternal.splitWithCommaOrNull(),
            blueBanner = BlueBanner(
                bbShow = it.bbShow,
                bbText = it.bbText,
                bbTextTry = it.bbTextTry,
                bbTextLater = it.bbTextLater,
                bbColor = it.bbColor,
                bbColorTry = it.bbColorTry,
                bbColorLater = it.bbColorLater
            ),
            toggle = Toggle(
                text = it.toggleText,
                secondText = it.toggleText2nd,
                activeColor = it.toggleActiveColor,
                inactiveColor = it.toggleInactiveColor,
                activeTextColor = it.toggleActiveTextColor,
                inactiveTextColor = it.toggleInactiveTextColor,
                activeBorderColor = it.toggleActiveBorderColor,
                inactiveBorderColor = it.toggleInactiveBorderColor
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
    }.orEmpty()

    /**
     * @param list resources list
     */
    override suspend fun saveAll(list: List<UpsellResources>) {
        // All models are converted first and then passed to save in one call, as the single
        // List<UpsellResourcesEntity> value this repository is typed for. getAll reads that same
        // list back.
        save(
            list.map {
                // This is the reverse of the getAll mapping. With loopVideo == true, any value
                // other than true, including null, is stored as false. List fields are joined with
                // "," and no spaces, so listOf("a", "b") becomes "a,b" and an empty list becomes
                // "". Only product.cta is written, because secondProduct.cta has no entity fields
                // of its own; after a reload it equals product.cta. The prices, label and badge of
                // secondProduct go to the 2nd-suffixed fields, blueBanner goes to the bb fields
                // and toggle goes to the toggle fields.
                UpsellResourcesEntity(
                    name = it.name,
                    plan = it.plan,
                    type = it.type,
                    layoutId = it.layoutId,
                    imageUrl = it.imageUrl,
                    videoUrl = it.videoUrl,
                    loopVideo = it.loopVideo == true,
                    headerTrial = it.headerTrial,
                    headerPurchase = it.headerPurchase,
                    body = it.body,
                    bodyBullets = it.bodyBullets,
                    priceTitleTrial = it.product.price.priceTitleTrial,
                    priceTitlePurchase = it.product.price.priceTitlePurchase,
                    priceTextTrial = it.product.price.priceTextTrial,
                    priceTextPurchase = it.product.price.priceTextPurchase,
                    priceTitleTrial2nd = it.secondProduct.price.priceTitleTrial,
                    priceTitlePurchase2nd = it.secondProduct.price.priceTitlePurchase,
                    priceTextTrial2nd = it.secondProduct.price.priceTextTrial,
                    priceTextPurchase2nd = it.secondProduct.price.priceTextPurchase,
                    priceSubTextTrial = it.product.price.priceSubTextTrial,
                    priceSubTextPurchase = it.product.price.priceSubTextPurchase,
                    priceSubTextTrial2nd = it.secondProduct.price.priceSubTextTrial,
                    priceSubTextPurchase2nd = it.secondProduct.price.priceSubTextPurchase,
                    triggers = it.triggers.joinToString(","),
                    intentAnswers = it.intentAnswers.joinToString(","),
                    completeTitle = it.completeTitle,
                    completeMessage = it.completeMessage,
                    biId = it.biId,
                    resourceReplaceLabel = it.product.replaceLabel,
                    resourceReplaceLabel2nd = it.secondProduct.replaceLabel,
                    badge = it.product.badge,
                    badge2nd = it.secondProduct.badge,
                    badgeActiveColor = it.badgeActiveColor,
                    badgeInactiveColor = it.badgeInactiveColor,
                    badgeActiveTextColor = it.badgeActiveTextColor,
                    badgeInactiveTextColor = it.badgeInactiveTextColor,
                    frameActiveColor = it.frameActiveColor,
                    frameInactiveColor = it.frameInactiveColor,
                    boxBgActiveColor = it.boxBgActiveColor,
                    boxBgInactiveColor = it.boxBgInactiveColor,
                    toggleText = it.toggle.text,
                    toggleText2nd = it.toggle.secondText,
                    toggleActiveColor = it.toggle.activeColor,
                    toggleInactiveColor = it.toggle.inactiveColor,
                    toggleActiveTextColor = it.toggle.activeTextColor,
                    toggleInactiveTextColor = it.toggle.inactiveTextColor,
                    toggleActiveBorderColor = it.toggle.activeBorderColor,
                    toggleInactiveBorderColor = it.toggle.inactiveBorderColor,
                    triggersExternal = it.triggersExternal.joinToString(","),
                    bbShow = it.blueBanner.bbShow,
                    bbText = it.blueBanner.bbText,
                    bbTextTry = it.blueBanner.bbTextTry,
                    bbTextLater = it.blueBanner.bbTextLater,
                    bbColor = it.blueBanner.bbColor,
                    bbColorTry = it.blueBanner.bbColorTry,
                    bbColorLater = it.blueBanner.bbColorLater,
                    bgColor = it.bgColor,
                    footerTextColor = it.footerTextColor,
                    ctaPurchase = it.product.cta.ctaPurchase,
                    ctaTrial = it.product.cta.ctaTrial,
                    ctaColor = it.product.cta.ctaColor,
                    ctaTextColor = it.product.cta.ctaTextColor,
                )
            }
        )
    }
}
