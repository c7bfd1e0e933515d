package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the publishing relationship between user and social media.
 *
 * @param publishBlockers The reasons why social media publish feature is not ready
 * @param publishConstraints The value of social media publish constraints
 * @param publishDestinations The status of video Social media publication
 * @param publishIdentifier The publish identifier, if any.
 */
data class PublishToSocial(
    val publishBlockers: PublishBlockers?,
    val publishConstraints: PublishConstraints?,
    val publishDestinations: PublishDestinations,
    val publishIdentifier: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PublishToSocial> {
        override fun createFromParcel(parcel: Parcel): PublishToSocial {
            // Field order must mirror writeToParcel: blockers flag and body, constraints flag and
            // body, destinations, then identifier.
            return PublishToSocial(
                if (parcel.readInt() == 0) null else PublishBlockers.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) PublishConstraints.CREATOR.createFromParcel(parcel) else null,
                PublishDestinations.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PublishToSocial?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable children get a 0 or 1 presence flag before their inline fields, so the reader
        // knows whether to call their creator.
        when (publishBlockers) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                publishBlockers.writeToParcel(parcel, flags)
            }
        }
        when (publishConstraints) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                publishConstraints.writeToParcel(parcel, flags)
            }
        }
        // Destinations is non-null, so it is written with no presence flag.
        publishDestinations.writeToParcel(parcel, flags)
        parcel.writeString(publishIdentifier)
    }
}
