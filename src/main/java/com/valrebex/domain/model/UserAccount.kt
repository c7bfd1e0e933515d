/*
 * Holds a signed-in account's profile, purchase and capability data, and carries it across Android
 * Parcel boundaries. writeToParcel writes each field in constructor order: booleans as 0/1 ints,
 * lists as a count followed by their items, and enums by name. CREATOR.createFromParcel reads them
 * back in exactly the same sequence, so any field added, removed or reordered must change both
 * methods together. The trial helpers derive their answer from the capabilities and the stored
 * store-trial flag.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import kotlinx.parcelize.parcelableCreator

data class UserAccount(
    var id: String?,
    var magistoId: String?,
    var appsFlyerDataId: String?,
    var email: String,
    var fullName: String,
    var thumb: String,
    var isGuest: Boolean,
    var username: String,
    var accountType: String,
    var productId: String?,
    var purchaseOrigin: String?,
    var gotTrialFromStore: Boolean,
    var labelledProducts: List<LabelledProduct>,
    val capabilities: Capabilities,
    val isPrivateModeEnabled: Boolean,
    val vimeoAccountType: VimeoAccountType,
    val transcodingParams: List<TranscodingParams>?,
    val videoMigrationStatus: MigrationStatus
) : Parcelable {

    fun isFree(): Boolean {
        return capabilities.isFreePackage
    }

    fun hasTrial(): Boolean {
        // True only for a free package whose store trial flag is false; for example, isFreePackage
        // true with gotTrialFromStore false gives true.
        return isFree() && hasTrialFromStore()
    }

    fun hasTrialFromStore(): Boolean {
        // Inverts the stored flag, so this is true exactly when gotTrialFromStore is false.
        return !gotTrialFromStore
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(magistoId)
            writeString(appsFlyerDataId)
            writeString(email)
            writeString(fullName)
            writeString(thumb)
            writeInt(if (isGuest) 1 else 0)
            writeString(username)
            writeString(accountType)
            writeString(productId)
            writeString(purchaseOrigin)
            writeInt(if (gotTrialFromStore) 1 else 0)

            // The count is written before the items so the reader knows how many LabelledProduct
            // records to consume; an empty list writes just 0.
            writeInt(labelledProducts.size)
            labelledProducts.forEach { it.writeToParcel(parcel, flags) }
            capabilities.writeToParcel(parcel, flags)
            writeInt(if (isPrivateModeEnabled) 1 else 0)
            // Stored by constant name; on read, valueOf throws IllegalArgumentException if the
            // name matches no constant.
            writeString(vimeoAccountType.name)

            // A 1 or 0 marker separates a null list from an empty one: null writes only 0, while
            // an empty list writes 1 and then size 0.
            this@UserAccount.transcodingParams?.let { transcodingList ->
                writeInt(1)
                writeInt(transcodingList.size)
                transcodingList.forEach { it.writeToParcel(parcel, flags) }
            } ?: writeInt(0)

            writeString(videoMigrationStatus.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserAccount> {
        override fun createFromParcel(parcel: Parcel): UserAccount {
            val id = parcel.readString()
            val magistoId = parcel.readString()
            val appsFlyerDataId = parcel.readString()
            // Non-null fields are read with !!, so a parcel carrying null here throws
            // NullPointerException instead of building a partial account.
            val email = parcel.readString()!!
            val fullName = parcel.readString()!!
            val thumb = parcel.readString()!!
            val isGuest = parcel.readInt() != 0
            val username = parcel.readString()!!
            val accountType = parcel.readString()!!
            val productId = parcel.readString()
            val purchaseOrigin = parcel.readString()
            val gotTrialFromStore = parcel.readInt() != 0

            val products = mutableListOf<LabelledProduct>()
            val productsSize = parcel.readInt()
            // Each item reads its own fields, so exactly productsSize records must follow in the
            // parcel.
            repeat(productsSize) { products.add(LabelledProduct.CREATOR.createFromParcel(parcel)) }

            val capabilities = Capabilities.CREATOR.createFromParcel(parcel)
            val isPrivateModeEnabled = parcel.readInt() != 0
            val vimeoAccountType = VimeoAccountType.valueOf(parcel.readString()!!)

            // Mirrors the presence marker from writeToParcel, so a marker of 0 restores null
            // rather than an empty list.
            val transcodingParams = if (parcel.readInt() != 0) {
                val found = mutableListOf<TranscodingParams>()
                val foundSize = parcel.readInt()
                repeat(foundSize) { found.add(parcelableCreator<TranscodingParams>().createFromParcel(parcel)) }
                found
            } else {
                null
            }
            val videoMigrationStatus = MigrationStatus.valueOf(parcel.readString()!!)

            return UserAccount(
                id,
                magistoId,
                appsFlyerDataId,
                email,
                fullName,
                thumb,
                isGuest,
                username,
                accountType,
                productId,
                purchaseOrigin,
                gotTrialFromStore,
                products,
                capabilities,
                isPrivateModeEnabled,
                vimeoAccountType,
                transcodingParams,
                videoMigrationStatus
            )
        }

        /**
         * Entries start as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }
}
