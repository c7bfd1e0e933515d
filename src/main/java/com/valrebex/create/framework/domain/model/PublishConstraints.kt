/*
 * Holds optional Facebook and YouTube publish constraints. Each is written to a Parcel as a
 * presence flag and, when the value is present, the nested PublishConstraint's own fields follow.
 * createFromParcel consumes the same sequence in the same order.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PublishConstraints(
    val facebook: PublishConstraint?,
    val youtube: PublishConstraint?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PublishConstraints> =
            object : Parcelable.Creator<PublishConstraints> {
                // Constructor arguments are evaluated left to right, so the Facebook flag and
                // fields are read before YouTube's, matching the order in writeToParcel.
                override fun createFromParcel(parcel: Parcel): PublishConstraints {
                    return PublishConstraints(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            PublishConstraint.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            PublishConstraint.CREATOR.createFromParcel(parcel)
                        }
                    )
                }

                override fun newArray(size: Int): Array<PublishConstraints?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    /**
     * A null entry writes only 0, and a present one writes 1 followed by its duration and size.
     * For example, facebook null and youtube (60, 1000) produce 0, 1, 60, 1000.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (facebook == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            facebook.writeToParcel(parcel, flags)
        }

        if (youtube == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            youtube.writeToParcel(parcel, flags)
        }
    }
}
