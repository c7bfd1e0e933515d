package com.valrebex.domain.model.publish

import android.os.Parcel
import android.os.Parcelable

/**
 * Class encapsulating data the user provides for a publish.
 */
open class PublishData : Parcelable {

    override fun describeContents() = 0

    /**
     * Subclasses override this without calling super, so the marker Int is written only for the
     * base class.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        /**
         * This has to write something to the parcel to be able to deserialize later,
         * and an [Int] seems like the lightest thing that we can write.
         */
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<PublishData> {
        /**
         * Consumes the single Int the base writeToParcel writes, keeping the parcel position
         * aligned.
         */
        override fun createFromParcel(parcel: Parcel): PublishData {
            // Irrelevant
            parcel.readInt()
            return PublishData()
        }

        override fun newArray(size: Int): Array<PublishData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishData> = Creator()
    }
}
