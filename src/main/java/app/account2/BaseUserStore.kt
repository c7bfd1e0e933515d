package app.account2

import androidx.collection.d_2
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
import app.data.MagistoUserStore

open class BaseUserStore(private val storage: MagistoUserStore) : MagistoUserRepository {

    /**
     * A null result from the check counts as not a guest.
     */
    final override fun isGuest() = d_2.D(LoggedInCheck(this, null)) as Boolean? ?: false

    /**
     * Copies the domain user into a storage entity; only the active package's title is kept, not
     * the whole package.
     */
    final override suspend fun save(magistoUser: MagistoUser) = storage.save(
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
                magistoUser.capabilities.freeVideoDuration
            ),
            magistoUser.labelledProducts.map {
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

    final override suspend fun delete() = storage.delete()

    override suspend fun get() = loadUser()

    final override fun observe(): Flow<MagistoUser> = UserFlow(storage.observe())

    /**
     * Only a success value is converted to the domain model; failure and progress pass through
     * unchanged.
     */
    private suspend fun loadUser(): Result<MagistoUser> = when (val result = storage.get()) {
        is Result.Success -> Result.Success(d_2.G(result.value))
        is Result.Failure -> Result.Failure(result.exception)
        is Result.Progress -> Result.Progress(result.progress)
    }

    /**
     * Maps each stored entity to a domain user as it is emitted, so the flow ends when the storage
     * flow ends.
     */
    private class UserFlow(private val source: Flow<MagistoUserEntity>) : Flow<MagistoUser> {

        override suspend fun collect(collector: FlowCollector<MagistoUser>) {
            source.collect(
                UserFlowCollector<MagistoUserEntity>(
                    collector
                )
            )
        }

        private class UserFlowCollector<T>(private val collector: FlowCollector<MagistoUser>) :
            FlowCollector<T> {

            /**
             * Every value must be a MagistoUserEntity; any other type fails this cast.
             */
            override suspend fun emit(value: T) = collector.emit(d_2.G(value as MagistoUserEntity))
        }
    }
}
