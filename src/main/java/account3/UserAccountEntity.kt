/*
 * Holds one user account's identity, subscription, sharing and capability data as an immutable
 * value, with equality, hashing, copy and component functions generated from every constructor
 * property.
 */
package account3

import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.data.db.entity.LabelledProductEntity
import com.valrebex.data.db.entity.SharePrivacyEntity
import com.valrebex.domain.model.TranscodingParams

/**
 * Only userId, magistoId, appsFlyerDataId, hash, transcodingParams and videoMigrationStatus accept
 * null. Every other property must be supplied non-null when the object is built.
 */
data class UserAccountEntity(
    val email: String,
    val userId: String?,
    val magistoId: String?,
    val appsFlyerDataId: String?,
    val hash: String?,
    val isBusinessTrial: Boolean,
    val fullName: String,
    val thumb: String,
    val username: String,

    val isGuest: Boolean,
    val accountType: String,
    val sharePrivacies: List<SharePrivacyEntity>,
    val resourceKey: String,
    val productId: String,
    val purchaseOrigin: String,
    val gotTrial: Boolean,
    val labelledProducts: List<LabelledProductEntity>,
    val capabilities: CapabilitiesEntity,
    val isPrivateModeEnabled: Boolean,
    val vimeoAccountType: VimeoAccountType,
    val transcodingParams: List<TranscodingParams>?,
    val videoMigrationStatus: Int?
)
