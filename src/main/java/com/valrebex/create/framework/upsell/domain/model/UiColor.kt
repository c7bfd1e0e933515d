/*
 * Models an upsell color as either one packed Int color or a named gradient with an orientation
 * and color stops. Both kinds are Parcelable, and each concrete case has its own CREATOR. A parcel
 * that stores the class can then be rebuilt as the same subtype.
 */
package com.valrebex.create.framework.upsell.domain.model

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable

sealed class UiColor : Parcelable {

    /**
     * Holds a color as a packed Int. As a data class, two instances with the same value are equal.
     */
    data class SingleColor(val value: Int) : UiColor() {

        override fun describeContents(): Int = 0

        /**
         * Writes only the Int. createFromParcel reads it back from the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SingleColor> = object : Parcelable.Creator<SingleColor> {
                override fun createFromParcel(parcel: Parcel): SingleColor = SingleColor(parcel.readInt())
                override fun newArray(size: Int): Array<SingleColor?> = arrayOfNulls(size)
            }
        }
    }

    sealed class UiGradient(
        val name: String,
        val orientation: GradientDrawable.Orientation,
        val colors: IntArray
    ) : UiColor() {

        companion object {
            /**
             * Maps a stored name back to its gradient. Only Green's name matches, so null or any
             * other string gives null.
             */
            fun findByName(name: String?) = when (name) {
                Green.name -> Green
                else -> null
            }
        }

        /**
         * A single gradient that runs left to right through three stops. As an object it has one
         * instance, so it is compared by identity.
         */
        object Green : UiGradient(
            name = "gradient_green",
            orientation = GradientDrawable.Orientation.LEFT_RIGHT,
            colors = intArrayOf(
                Color.parseColor("#FF1FA84D"),
                Color.parseColor("#FF18A57F"),
                Color.parseColor("#FF12A3AB")
            )
        ) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes a placeholder Int that the creator reads back and throws away, which
                // keeps the writer and reader in step.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Green> = object : Parcelable.Creator<Green> {
                // Returns the existing singleton instead of building a new one, so identity
                // comparisons still hold after unparceling.
                override fun createFromParcel(parcel: Parcel): Green {
                    parcel.readInt()
                    return Green
                }

                override fun newArray(size: Int): Array<Green?> = arrayOfNulls(size)
            }

        }

    }

}
