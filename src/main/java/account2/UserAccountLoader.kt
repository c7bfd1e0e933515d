/*
 * Reads the stored user accounts, rebuilds the first one as a domain UserAccount and hands it to a
 * caller-supplied converter, so subclasses choose the result type A. Products and capabilities are
 * copied field by field into domain objects. Transcoding parameters pass through unchanged, and
 * the stored migration status is mapped through MigrationStatus.safeValueOf. An empty store yields
 * a Failure, and in that case the converter is not called.
 */
package account2

import com.beldarex.domain.util.Result
import com.valrebex.data.db.LabelledProductDao
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.domain.model.Capabilities
import com.valrebex.domain.model.LabelledProduct
import com.valrebex.domain.model.UserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Declares no abstract members; a subclass only fixes A and supplies the converter that turns the
 * UserAccount into it.
 */
abstract class UserAccountLoader<A>(
    private val userAccountDao: LabelledProductDao,
    private val converter: (UserAccount) -> A
) : AccountLoader<A> {

    /**
     * The DAO read, the mapping and the converter all run on the IO dispatcher. An exception from
     * any of them is not caught here, so it reaches the caller rather than becoming a Failure.
     */
    override suspend fun fetchAccount(): Result<A> = withContext(Dispatchers.IO) {
        val accounts = userAccountDao.getAllUserAccounts()

        if (accounts.isEmpty()) {
            Result.Failure(IllegalStateException("User storage is empty"))
        } else {
            // Only the first row returned by the DAO is used, and any further accounts are
            // ignored.
            val account = with(accounts.first()) {
                val products = labelledProducts.map { product ->
                    LabelledProduct(
                        packageType = product.packageType,
                        productId = product.productId,
                        title = product.title,
                        packageDuration = product.packageDuration,
                        label = product.label,
                        price = product.price,
                        hasTrial = product.hasTrial,
                        vimeoAccountEligibility = product.vimeoAccountEligibility
                    )
                }

                // The right-hand capabilities is the stored entity's property. The new local of
                // the same name shadows it for the rest of the block, so the UserAccount below
                // gets the domain Capabilities.
                val capabilities = capabilities.let { capabilities ->
                    Capabilities(
                        canBrandVideo = capabilities.canBrandVideo,
                        packageType = capabilities.packageType,
                        hasStock = capabilities.hasStock,
                        isFreePackage = capabilities.isFreePackage,
                        freeVideoDuration = capabilities.freeVideoDuration,
                        minimumTotalDuration = capabilities.minimumTotalDuration,
                        imageDuration = capabilities.imageDuration,
                        maxMoviesAllowed = capabilities.maxMoviesAllowed,
                        vimeoAccountEligibility = capabilities.vimeoAccountEligibility,
                        title = capabilities.title,
                        canToggleWatermark = capabilities.canToggleWatermark,
                        canUploadImageSticker = capabilities.canUploadImageSticker
                    )
                }

                // Copied as-is from the entity with no conversion, unlike products and
                // capabilities.
                val transcodingParams = transcodingParams

                val migrationStatus = MigrationStatus.safeValueOf(videoMigrationStatus)

                UserAccount(
                    id = userId,
                    magistoId = magistoId,
                    appsFlyerDataId = appsFlyerDataId,
                    email = email,
                    fullName = fullName,
                    thumb = thumb,
                    isGuest = isGuest,
                    username = username,
                    accountType = accountType,
                    productId = productId,
                    purchaseOrigin = purchaseOrigin,
                    gotTrialFromStore = gotTrial,
                    labelledProducts = products,
                    capabilities = capabilities,
                    isPrivateModeEnabled = isPrivateModeEnabled,
                    vimeoAccountType = vimeoAccountType,
                    transcodingParams = transcodingParams,
                    videoMigrationStatus = migrationStatus
                )
            }
            Result.Success(converter(account))
        }
    }
}
