/*
 * Holds one user's account data as an immutable value; its only behaviour, isFree, takes free
 * status from the capabilities object.
 */
package com.valrebex.create.framework.domain.model.user

import com.valrebex.create.framework.domain.model.ActivePackage

data class MagistoUser(
    val magistoId: String?,
    val appsFlyerDataId: String?,
    val isGuest: Boolean,
    val capabilities: Capabilities,
    val labelledProducts: List<LabelledProduct>,
    val gotTrialFromStore: Boolean,
    val activePackage: ActivePackage,
    val purchaseOrigin: String?,
    val productId: String?,
    val firstName: String,
    val email: String,
    val resourceKey: String,
    val videoMigrationStatus: MigrationStatus,
    val username: String,
    val transcodingParams: List<TranscodingParams>?
) {

    /**
     * Reads isFreePackage from capabilities; activePackage and productId play no part in the
     * result.
     */
    fun isFree(): Boolean {
        return capabilities.isFreePackage
    }
}
