/*
 * Defines a closed set of navigation targets that can travel inside a Parcel, so any holder can
 * store and restore one without knowing which subtype it is. Each subtype writes its fields in a
 * fixed order in writeToParcel, and its CREATOR must read them back in exactly that order, or
 * later fields come out of the wrong bytes. Subtypes that carry data define value equality and
 * hashing on those fields. Singleton subtypes write one placeholder int, and their creators
 * consume it and return the single instance, so identity equality still holds after a round trip.
 */
package com.valrebex.create.util.deeplink

import app.featureflags.ABTestName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination

@Keep
sealed class Destination : Parcelable {

    /**
     * Holds a single non-null key, and its parcel form is just that string.
     */
    class ZalvalixDestination(
        val key: String
    ) : Destination() {

        companion object {
            @JvmField
            val CREATOR = ZalvalixDestinationCreator()
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeString(key)

        class ZalvalixDestinationCreator : Parcelable.Creator<ZalvalixDestination> {
            override fun newArray(size: Int) = arrayOfNulls<ZalvalixDestination>(size)

            // The !! throws if the parcel holds null here, which writeToParcel never writes
            // because key is non-null.
            override fun createFromParcel(source: Parcel) =
                ZalvalixDestination(source.readString()!!)
        }

        /**
         * Instances compare by key, so one rebuilt from a parcel equals the instance that was
         * written.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ZalvalixDestination) return false

            if (key != other.key) return false

            return true
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun toString() = "Teleprompter(key=%s)".format(key)
    }

    /**
     * Same single-string layout as ZalvalixDestination, carrying hash instead of key.
     */
    class DraftPreviewDestination(
        val hash: String
    ) : Destination() {

        companion object {
            @JvmField
            val CREATOR = DraftPreviewDestinationCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeString(hash)

        class DraftPreviewDestinationCreator : Parcelable.Creator<DraftPreviewDestination> {
            override fun newArray(size: Int) = arrayOfNulls<DraftPreviewDestination>(size)

            override fun createFromParcel(source: Parcel) =
                DraftPreviewDestination(source.readString()!!)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DraftPreviewDestination) return false

            if (hash != other.hash) return false

            return true
        }

        override fun hashCode(): Int {
            return hash.hashCode()
        }

        override fun toString() = "DraftPreview(hash=%s)".format(hash)
    }

    /**
     * Same single-string layout again, carrying videoId.
     */
    class SavedPreviewDestination(
        val videoId: String
    ) : Destination() {

        companion object {
            @JvmField
            val CREATOR = SavedPreviewDestinationCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeString(videoId)

        class SavedPreviewDestinationCreator : Parcelable.Creator<SavedPreviewDestination> {
            override fun newArray(size: Int) = arrayOfNulls<SavedPreviewDestination>(size)

            override fun createFromParcel(source: Parcel) =
                SavedPreviewDestination(source.readString()!!)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SavedPreviewDestination) return false

            if (videoId != other.videoId) return false

            return true
        }

        override fun hashCode(): Int {
            return videoId.hashCode()
        }

        override fun toString() = "SavedPreview(videoId=%s)".format(videoId)
    }

    /**
     * The only subtype with a nullable field, upgradeDeepLinkExternal, which is written and read
     * as a possibly null string.
     */
    class UpgradeDestination(
        val tierLevel: String,
        val upgradeDeepLinkExternal: String?
    ) : Destination() {

        companion object {
            @JvmField
            val CREATOR = UpgradeDestinationCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // tierLevel goes first and upgradeDeepLinkExternal second, and createFromParcel must
            // read them in that same order.
            dest.writeString(tierLevel)
            dest.writeString(upgradeDeepLinkExternal)
        }

        class UpgradeDestinationCreator : Parcelable.Creator<UpgradeDestination> {
            override fun newArray(size: Int) = arrayOfNulls<UpgradeDestination>(size)

            /**
             * Only tierLevel is asserted non-null, so a null upgradeDeepLinkExternal survives the
             * round trip as null.
             */
            override fun createFromParcel(source: Parcel) =
                UpgradeDestination(
                    tierLevel = source.readString()!!,
                    upgradeDeepLinkExternal = source.readString()
                )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpgradeDestination) return false

            if (tierLevel != other.tierLevel) return false
            if (upgradeDeepLinkExternal != other.upgradeDeepLinkExternal) return false

            return true
        }

        override fun hashCode(): Int {
            // A null upgradeDeepLinkExternal contributes 0, so the hash is then just 31 times the
            // hash of tierLevel.
            return 31 * tierLevel.hashCode() + (upgradeDeepLinkExternal?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "UpgradeTo(tierLevel=${tierLevel}, upgradeDeepLinkExternal=${upgradeDeepLinkExternal})"
        }
    }

    /**
     * Singleton with no fields, so equality is identity, and that works because createFromParcel
     * returns this same instance.
     */
    object SimpleDestination : Destination() {

        @Suppress("unused")
        @JvmField
        val CREATOR = SimpleDestinationCreator()

        override fun describeContents() = 0

        /**
         * Writes a placeholder int so the parcel holds a non-empty record for this type.
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeInt(1)

        class SimpleDestinationCreator : Parcelable.Creator<SimpleDestination> {
            override fun newArray(size: Int) = arrayOfNulls<SimpleDestination>(size)

            override fun createFromParcel(source: Parcel): SimpleDestination {
                // The value is discarded, but reading it moves the parcel position past the
                // placeholder so later reads in the same parcel stay aligned.
                source.readInt()
                return SimpleDestination
            }
        }
    }

    /**
     * Another field-less singleton with the same placeholder-int layout as SimpleDestination.
     */
    object EmptyDestination : Destination() {

        @Suppress("unused")
        @JvmField
        val CREATOR = EmptyDestinationCreator()

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeInt(1)

        class EmptyDestinationCreator : Parcelable.Creator<EmptyDestination> {
            override fun newArray(size: Int) = arrayOfNulls<EmptyDestination>(size)

            override fun createFromParcel(source: Parcel): EmptyDestination {
                // Consumes the placeholder written by writeToParcel.
                source.readInt()
                return EmptyDestination
            }
        }
    }

    /**
     * Field-less singleton and placeholder layout once more.
     */
    object StatelessDestination : Destination() {

        @Suppress("unused")
        @JvmField
        val CREATOR = StatelessDestinationCreator()

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeInt(1)

        class StatelessDestinationCreator : Parcelable.Creator<StatelessDestination> {
            override fun newArray(size: Int) = arrayOfNulls<StatelessDestination>(size)

            override fun createFromParcel(source: Parcel): StatelessDestination {
                source.readInt()
                return StatelessDestination
            }
        }
    }

    /**
     * Field-less singleton and placeholder layout once more.
     */
    object PlainDestination : Destination() {

        @Suppress("unused")
        @JvmField
        val CREATOR = PlainDestinationCreator()

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeInt(1)

        class PlainDestinationCreator : Parcelable.Creator<PlainDestination> {
            override fun newArray(size: Int) = arrayOfNulls<PlainDestination>(size)

            override fun createFromParcel(source: Parcel): PlainDestination {
                source.readInt()
                return PlainDestination
            }
        }
    }

    /**
     * Field-less singleton and placeholder layout once more.
     */
    object BareDestination : Destination() {

        @Suppress("unused")
        @JvmField
        val CREATOR = BareDestinationCreator()

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeInt(1)

        class BareDestinationCreator : Parcelable.Creator<BareDestination> {
            override fun newArray(size: Int) = arrayOfNulls<BareDestination>(size)

            override fun createFromParcel(source: Parcel): BareDestination {
                // Must stay paired with the writeInt in writeToParcel, or the parcel position
                // drifts.
                source.readInt()
                return BareDestination
            }
        }
    }

    /**
     * Carries one non-null url, with the same single-string parcel layout as the other one-field
     * subtypes.
     */
    class ExternalDestination(
        val url: String
    ) : Destination() {

        companion object {
            @JvmField
            val CREATOR = ExternalDestinationCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) = dest.writeString(url)

        class ExternalDestinationCreator : Parcelable.Creator<ExternalDestination> {
            override fun newArray(size: Int) = arrayOfNulls<ExternalDestination>(size)

            override fun createFromParcel(source: Parcel) =
                ExternalDestination(source.readString()!!)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExternalDestination) return false

            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        override fun toString() = "External(url=%s)".format(url)
    }

    /**
     * The constructor asks for a LinkedHashMap so the entries keep insertion order, which is the
     * order writeToParcel emits them.
     */
    class ABTestDestination(
        val referralABTestName: String,
        abTests: LinkedHashMap<ABTestName, Int>
    ) : Destination() {

        /**
         * Exposes the passed map through a read-only type; the assignment does not copy it.
         */
        val abTests: Map<ABTestName, Int> = abTests

        companion object {
            @JvmField
            val CREATOR = ABTestDestinationCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeString(referralABTestName)
            // The count goes before the pairs so the reader knows how many to read. For example,
            // two entries are written as the referral name, then 2, then name1, value1, name2,
            // value2.
            dest.writeInt(abTests.size)

            abTests.forEach { (key, value) ->
                dest.writeString(key.name)
                dest.writeInt(value)
            }
        }

        class ABTestDestinationCreator : Parcelable.Creator<ABTestDestination> {
            override fun newArray(size: Int) = arrayOfNulls<ABTestDestination>(size)

            override fun createFromParcel(source: Parcel): ABTestDestination {
                val referralABTestName = source.readString()!!

                val size = source.readInt()
                // Sized to the stored count, and filled in the same order the entries were
                // written.
                val abTests = LinkedHashMap<ABTestName, Int>(size)

                repeat(size) {
                    // valueOf throws if the stored name is not a constant of ABTestName in the
                    // reading build.
                    val key = ABTestName.valueOf(source.readString()!!)
                    val value = source.readInt()
                    abTests[key] = value
                }

                return ABTestDestination(
                    referralABTestName = referralABTestName,
                    abTests = abTests
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ABTestDestination) return false

            if (referralABTestName != other.referralABTestName) return false
            // Map equality ignores entry order, so two destinations holding the same pairs in
            // different insertion order are equal, and the map hash agrees.
            if (abTests != other.abTests) return false

            return true
        }

        override fun hashCode(): Int {
            var result = referralABTestName.hashCode()
            result = 31 * result + abTests.hashCode()
            return result
        }

        override fun toString() = "ABTest(referralABTestName=$referralABTestName, abTests=$abTests)"
    }

    /**
     * Wraps a destination that is itself Parcelable and nests it whole inside this parcel.
     */
    class EngagementDestination(
        val destination: DeepLinkDestination
    ) : Destination() {
        companion object {
            @JvmField
            val CREATOR = EngagementDestinationCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the nested object's class along with its contents, which is
            // why the reader needs a class loader.
            dest.writeParcelable(destination, flags)
        }

        class EngagementDestinationCreator : Parcelable.Creator<EngagementDestination> {
            override fun createFromParcel(source: Parcel): EngagementDestination {
                return EngagementDestination(
                    destination = source.readParcelable(EngagementDestination::class.java.classLoader)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<EngagementDestination>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EngagementDestination) return false

            // Equality and hashing delegate entirely to the wrapped destination.
            if (destination != other.destination) return false

            return true
        }

        override fun hashCode(): Int {
            return destination.hashCode()
        }

        override fun toString() = "Engagement(destination=$destination)"
    }
}
