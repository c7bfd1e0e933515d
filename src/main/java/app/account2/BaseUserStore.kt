/*
 * Persists and reads the user through MagistoUserStore, converting between the domain MagistoUser
 * and the stored MagistoUserEntity in both directions. save flattens a user into an entity. get
 * and observe read entities back and rebuild users with toMagistoUser, and delete clears the
 * store. Every member except get is final, so a subclass can change only how get loads. The active
 * package survives a round trip only as its title, and the rest of the package is rebuilt from
 * that title on load.
 */
package app.account2

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.data.storage.entity.CapabilitiesEntity
import com.valrebex.create.framework.data.storage.entity.LabelledProductEntity
import com.valrebex.create.framework.data.storage.entity.MagistoUserEntity
import com.valrebex.create.framework.data.storage.entity.TranscodingParamsEntity
import com.valrebex.create.framework.domain.model.user.MagistoUser
import app.user.remote.LoggedInCheck
import app.user.remote.MagistoUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.domain.model.user.TranscodingParams
import app.data.MagistoUserStore

open class BaseUserStore(private val userStore: MagistoUserStore) : MagistoUserRepository {

    /**
     * Blocks the calling thread until LoggedInCheck finishes, then negates its answer. A null
     * answer gives false, so the user is treated as not a guest.
     */
    final override fun isGuest() = runBlocking { LoggedInCheck(this@BaseUserStore)() }?.not() ?: false

    /**
     * Builds the entity field by field in its constructor order, and toMagistoUser reads the same
     * fields back, so a new field must be added in both places to be kept. Only
     * activePackage.title is stored, and a null transcodingParams stays null rather than becoming
     * an empty list.
     */
    final override suspend fun save(magistoUser: MagistoUser) = userStore.save(
        MagistoUserEntity(
            magistoUser.magistoId,
            magistoUser.appsFlyerDataId,
            magistoUser.isGuest,
            CapabilitiesEntity(
                magistoUser.capabilities.isFreePackage,
                magistoUser.capabilities.vimeoAccountEligibility,
                magistoUser.capabilities.canBrandVideo,
                magistoUser.capabilities.hasStock,
                magistoUser.capabilities.canUploadImageSticker,
                magistoUser.capabilities.canToggleWatermark,
                magistoUser.capabilities.freeVideoDuration,
                magistoUser.capabilities.minimumTotalDuration,
                magistoUser.capabilities.imageDuration
            ),
            magistoUser.labelledProducts.map {
                // Labelled products keep their list order, and each one is copied field for field.
                LabelledProductEntity(
                    it.packageType,
                    it.productId,
                    it.title,
                    it.packageDuration,
                    it.labels,
                    it.hasTrial,
                    it.vimeoAccountEligibility
                )
            },
            magistoUser.gotTrialFromStore,
            magistoUser.activePackage.title,
            magistoUser.purchaseOrigin,
            magistoUser.productId,
            magistoUser.firstName,
            magistoUser.email,
            magistoUser.resourceKey,
            magistoUser.videoMigrationStatus,
            magistoUser.username,
            magistoUser.transcodingParams?.let { it.map { param -> TranscodingParamsEntity(param.type, param.width, param.height, param.bitrate) } },
        )
    )

    final override suspend fun delete() = userStore.delete()

    /**
     * Unlike the other members this is open, so a subclass may replace how the user is loaded; by
     * default it delegates to loadUser.
     */
    override suspend fun get() = loadUser()

    /**
     * Nothing is converted until the returned flow is collected. Each collection then collects the
     * store's flow and converts each entity as it arrives.
     */
    final override fun observe(): Flow<MagistoUser> = UserFlow(userStore.observe())

    /**
     * Only a success carries an entity to convert. Failure and Progress are rewrapped with the
     * same exception or progress so that their type becomes Result of MagistoUser.
     */
    private suspend fun loadUser(): Result<MagistoUser> = when (val result = userStore.get()) {
        is Result.Success -> Result.Success(result.value.toMagistoUser())
        is Result.Failure -> Result.Failure(result.exception)
        is Result.Progress -> Result.Progress(result.progress)
    }

    private class UserFlow(private val source: Flow<MagistoUserEntity>) : Flow<MagistoUser> {

        override suspend fun collect(collector: FlowCollector<MagistoUser>) {
            source.collect(
                UserFlowCollector<MagistoUserEntity>(
                    collector
                )
            )
        }

        /**
         * Although it is typed by T, collect only creates it for MagistoUserEntity, which is what
         * lets the cast in emit hold.
         */
        private class UserFlowCollector<T>(private val collector: FlowCollector<MagistoUser>) :
            FlowCollector<T> {

            /**
             * Converts and forwards each value in the collecting coroutine, so emission suspends
             * while the downstream collector handles it.
             */
            override suspend fun emit(value: T) = collector.emit((value as MagistoUserEntity).toMagistoUser())
        }
    }
}

/**
 * The stored record back as the domain user; the package type is read from the stored title.
 */
private fun MagistoUserEntity.toMagistoUser() = MagistoUser(
    magistoId,
    appsFlyerDataId,
    isGuest,
    Capabilities(
        capabilities.isFreePackage,
        capabilities.vimeoAccountEligibility,
        capabilities.canBrandVideo,
        capabilities.hasStock,
        capabilities.canUploadImageSticker,
        capabilities.canToggleWatermark,
        capabilities.freeVideoDuration,
        capabilities.minimumTotalDuration,
        capabilities.imageDuration
    ),
    labelledProducts.map {
        LabelledProduct(it.packageType, it.productId, it.title, it.packageDuration, it.labels, it.hasTrial, it.vimeoAccountEligibility)
    },
    gotTrialFromStore,
    ActivePackage(accountType, VimeoAccountType.safeValueOf(accountType)),
    purchaseOrigin,
    productId,
    firstName,
    email,
    resourceKey,
    videoMigrationStatus,
    username,
    transcodingParams?.map { TranscodingParams(it.type, it.width, it.height, it.bitrate) }
)
