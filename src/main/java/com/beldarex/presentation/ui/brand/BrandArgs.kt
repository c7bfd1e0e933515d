/*
 * Carries the brand screen's navigation arguments and encodes them two ways. `toBundle` writes a
 * Bundle whose keys are read back by the `BrandFragment` extension properties in BrandArgsKt.
 * `writeToParcel` and `CREATOR.createFromParcel` form a matched pair. Each nullable non-string
 * field is preceded by an int presence flag, so both sides must keep the same field order.
 */
package com.beldarex.presentation.ui.brand

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/* @see [BrandArgsKt.vsid] */
/* @see [BrandArgsKt.requestCode] */
/* @see [BrandArgsKt.enableOutro] */
/* @see [BrandArgsKt.enableLogo] */
class BrandArgs(
    val vsid: String?,
    val requestCode: BrandRequestCode? = null,
    val enableOutro: Boolean? = null,
    val enableLogo: Boolean? = null
) : Parcelable {

    /**
     * The booleans are put only when non-null, so readers can use `containsKey` to tell "unset"
     * from false. `vsid` and `requestCode` are put even when null.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_VSID, vsid)
        putSerializable(KEY_REQUEST_CODE, requestCode)
        enableOutro?.let { putBoolean(KEY_ENABLE_OUTRO, it) }
        enableLogo?.let { putBoolean(KEY_ENABLE_LOGO, it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(vsid)

        // The enum is stored by name and restored with `valueOf`, so a name unknown at read time
        // throws `IllegalArgumentException`.
        requestCode?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)

        // For example, `false` writes 1 then 0, `true` writes 1 then 1, and null writes a single
        // 0.
        enableOutro?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)

        enableLogo?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)

        // `run` yields its last expression, so this `Unit` fixes the return type the override
        // needs.
        Unit
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandArgs) return false

        if (vsid != other.vsid) return false
        if (requestCode != other.requestCode) return false
        if (enableOutro != other.enableOutro) return false
        if (enableLogo != other.enableLogo) return false

        return true
    }

    /**
     * Each null field contributes 0. With every field null the result is 0.
     */
    override fun hashCode(): Int {
        var result = vsid?.hashCode() ?: 0
        result = 31 * result + (requestCode?.hashCode() ?: 0)
        result = 31 * result + (enableOutro?.hashCode() ?: 0)
        result = 31 * result + (enableLogo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrandArgs(" +
                "vsid=$vsid, " +
                "requestCode=$requestCode, " +
                "enableOutro=$enableOutro, " +
                "enableLogo=$enableLogo)"
    }

    companion object CREATOR : Parcelable.Creator<BrandArgs> {
        /**
         * Arguments are evaluated left to right, matching the write order. Each `takeIf` consumes
         * a flag, and the value is read only when that flag is non-zero, so an absent field
         * consumes just one int.
         */
        override fun createFromParcel(parcel: Parcel) = BrandArgs(
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { BrandRequestCode.valueOf(parcel.readString()!!) },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
        )

        override fun newArray(size: Int) = arrayOfNulls<BrandArgs?>(size)
    }
}
