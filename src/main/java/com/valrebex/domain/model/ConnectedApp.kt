/*
 * Describes a connected app: its type, whether its access has expired, its pages, its categories
 * and a list of missing scope strings, and moves it through an Android Parcel. Each list is
 * written as its size followed by its elements, and createFromParcel reads that size to know how
 * many elements to rebuild with each element type's CREATOR, so both methods must keep the same
 * order.
 */
package com.valrebex.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ConnectedApp(
    val type: ConnectedAppType,
    val accessExpired: Boolean,
    val pages: List<ConnectedAppPage>,
    val categories: List<ConnectedAppCategory>,
    val ptsMissingScopes: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name, so renaming a ConnectedAppType constant breaks reading
        // parcels written under the old name, because valueOf throws IllegalArgumentException for
        // an unknown name.
        out.writeString(type.name)
        out.writeInt(if (accessExpired) 1 else 0)

        // The count comes before the elements: two pages give 2 followed by two page records, and
        // an empty list gives only 0.
        out.writeInt(pages.size)
        pages.forEach { it.writeToParcel(out, flags) }

        out.writeInt(categories.size)
        categories.forEach { it.writeToParcel(out, flags) }

        out.writeStringList(ptsMissingScopes)
    }

    class Creator : Parcelable.Creator<ConnectedApp> {
        override fun createFromParcel(parcel: Parcel): ConnectedApp {
            val type = ConnectedAppType.valueOf(parcel.readString()!!)
            val accessExpired = parcel.readInt() != 0

            val pagesSize = parcel.readInt()
            // Capacity is set to the read count, so the loop adds each element without resizing.
            val pages = ArrayList<ConnectedAppPage>(pagesSize)
            for (i in 0 until pagesSize) {
                // Each page is read back with its own CREATOR, in the order the write loop emitted
                // it.
                pages.add(ConnectedAppPage.CREATOR.createFromParcel(parcel))
            }

            val categoriesSize = parcel.readInt()
            val categories = ArrayList<ConnectedAppCategory>(categoriesSize)
            for (i in 0 until categoriesSize) {
                categories.add(ConnectedAppCategory.CREATOR.createFromParcel(parcel))
            }

            // The !! rejects a null list, and the property it was written from is non-null.
            val missingScopes = parcel.createStringArrayList()!!

            return ConnectedApp(
                type,
                accessExpired,
                pages,
                categories,
                missingScopes
            )
        }

        override fun newArray(size: Int): Array<ConnectedApp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectedApp> = Creator()
    }
}
