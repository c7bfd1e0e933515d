/*
 * Models the outcome of the creation flow as a Parcelable sealed type: Created carries an optional
 * draft and a flag for navigating to drafts, while Canceled carries no data. Each subtype writes
 * its own parcel layout and has a matching CREATOR, so the read order must mirror the write order.
 * Created writes a 0/1 presence marker before the draft so that a null draft survives the round
 * trip.
 */
package com.beldarex.presentation.ui.creation.activity

import android.os.Parcel
import android.os.Parcelable
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import kotlinx.parcelize.parcelableCreator

sealed class CreationResult : Parcelable {
    data class Created(val draft: DraftUIModel?, val navigateToDrafts: Boolean) :
        CreationResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Created> =
                object : Parcelable.Creator<Created> {
                    override fun createFromParcel(parcel: Parcel): Created =
                        Created(
                            if (parcel.readInt() == 0)
                                null
                            else
                                parcelableCreator<DraftUIModel>().createFromParcel(parcel),
                            parcel.readInt() != 0
                        )

                    override fun newArray(size: Int): Array<Created?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            if (draft == null) {
                writeInt(0)
            } else {
                writeInt(1)
                draft.writeToParcel(this, flags)
            }
            writeInt(if (navigateToDrafts) 1 else 0)
        }
    }

    object Canceled : CreationResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Canceled> = object : Parcelable.Creator<Canceled> {
            override fun createFromParcel(parcel: Parcel): Canceled {
                // Consumes the single Int that writeToParcel writes, keeping the parcel position
                // in step, and then returns the singleton.
                parcel.readInt()
                return Canceled
            }

            override fun newArray(size: Int): Array<Canceled?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) =
            with(out) { writeInt(1) }
    }
}
