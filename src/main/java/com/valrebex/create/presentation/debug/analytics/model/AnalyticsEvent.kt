/*
 * Holds one analytics event as a name plus an insertion-ordered string map, compared by value and
 * passed through an Android Parcel. The parcel constructor reads fields in the same order
 * writeToParcel writes them: name, entry count, then alternating keys and values.
 */
package com.valrebex.create.presentation.debug.analytics.model

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

/**
 * An analytics event, made of its name and its properties.
 */
class AnalyticsEvent(
    val name: String,
    val properties: LinkedHashMap<String, String>,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AnalyticsEvent) {
            return false
        }

        if (name != other.name) {
            return false
        }
        // Map equality ignores insertion order, so events with the same pairs in a different order
        // are still equal.
        if (properties != other.properties) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsEvent(name=$name, properties=$properties)"
    }

    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        properties = parcel.readInt().let { size ->
            val map = LinkedHashMap<String, String>(size)
            // Reads exactly size pairs; a zero count yields an empty map, and a null string throws
            // via !!.
            repeat(size) {
                map[parcel.readString()!!] = parcel.readString()!!
            }
            map
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The count goes first so the reader knows how many key-value pairs follow.
        parcel.writeInt(properties.size)
        properties.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsEvent> {
            override fun createFromParcel(parcel: Parcel): AnalyticsEvent {
                return AnalyticsEvent(parcel)
            }

            override fun newArray(size: Int): Array<AnalyticsEvent?> {
                return arrayOfNulls(size)
            }

        }
    }
}
