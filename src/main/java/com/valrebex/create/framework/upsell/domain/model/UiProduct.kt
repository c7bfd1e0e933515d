/*
 * Describes one purchasable upsell product, with its price texts and button styling, as a
 * Parcelable value. equals and hashCode go through the same fields, and both treat null the same
 * way. writeToParcel and CREATOR form a pair: each field is written and read back in one fixed
 * order. Each nullable number or boolean is preceded by a presence flag. Adding, removing or
 * reordering a field means changing both methods together.
 */
package com.valrebex.create.framework.upsell.domain.model

import android.os.Parcel
import android.os.Parcelable

data class UiProduct(
    val productId: String?,
    val duration: PackageDuration,
    val plan: String?,
    val hasTrial: Boolean?,
    val title: String?,
    val replaceLabel: String?,
    val badge: String?,
    val price: Double?,
    val currency: String?,
    val priceTitle: String?,
    val priceText: String,
    val priceSubText: String,
    val ctaText: String,
    val ctaColor: UiColor?,
    val ctaTextColor: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiProduct) return false
        if (productId != other.productId) return false
        // Compared by reference. A product read from a parcel gets its duration from
        // PackageDuration.valueOf, so equality after a round trip depends on valueOf returning the
        // same instance.
        if (duration !== other.duration) return false
        if (plan != other.plan) return false
        if (hasTrial != other.hasTrial) return false
        if (title != other.title) return false
        if (replaceLabel != other.replaceLabel) return false
        if (badge != other.badge) return false
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (priceTitle != other.priceTitle) return false
        if (priceText != other.priceText) return false
        if (priceSubText != other.priceSubText) return false
        if (ctaText != other.ctaText) return false
        // SingleColor compares its Int, while Green matches only itself.
        if (ctaColor != other.ctaColor) return false
        if (ctaTextColor != other.ctaTextColor) return false

        return true
    }

    /**
     * Folds each field in with the factor 31, using 0 for null, so products that are equal under
     * equals hash the same. For example, a null productId seeds 0, and the next step is 31 * 0 +
     * duration.hashCode().
     */
    override fun hashCode(): Int {
        var result = productId?.hashCode() ?: 0
        result = 31 * result + duration.hashCode()
        result = 31 * result + (plan?.hashCode() ?: 0)
        result = 31 * result + (hasTrial?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (replaceLabel?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (priceTitle?.hashCode() ?: 0)
        result = 31 * result + priceText.hashCode()
        result = 31 * result + priceSubText.hashCode()
        result = 31 * result + ctaText.hashCode()
        result = 31 * result + (ctaColor?.hashCode() ?: 0)
        result = 31 * result + (ctaTextColor?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        // Stored by name. Reading it back goes through valueOf, which throws if the name is not
        // found.
        dest.writeString(duration.name)
        dest.writeString(plan)
        // Writes a flag and then the value: false gives 1, 0, while null gives only 0.
        hasTrial?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(title)
        dest.writeString(replaceLabel)
        dest.writeString(badge)
        price?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        dest.writeString(currency)
        dest.writeString(priceTitle)
        dest.writeString(priceText)
        dest.writeString(priceSubText)
        dest.writeString(ctaText)
        // Writes the color's class along with its data, so readParcelable can pick the CREATOR for
        // SingleColor or Green. A null color reads back as null.
        dest.writeParcelable(ctaColor, flags)
        ctaTextColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiProduct> = object : Parcelable.Creator<UiProduct> {
            // Reads in exactly the order writeToParcel wrote. One step out of order shifts every
            // later read.
            override fun createFromParcel(parcel: Parcel): UiProduct {
                return UiProduct(
                    productId = parcel.readString(),
                    duration = PackageDuration.valueOf(parcel.readString()!!),
                    plan = parcel.readString(),
                    hasTrial = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    title = parcel.readString(),
                    replaceLabel = parcel.readString(),
                    badge = parcel.readString(),
                    price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    currency = parcel.readString(),
                    priceTitle = parcel.readString(),
                    priceText = parcel.readString()!!,
                    priceSubText = parcel.readString()!!,
                    ctaText = parcel.readString()!!,
                    ctaColor = parcel.readParcelable(UiProduct::class.java.classLoader),
                    ctaTextColor = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<UiProduct?> = arrayOfNulls(size)
        }
    }
}
