/*
 * Defines a closed set of singleton upsell origins, and ties each one to an analytics origin by
 * passing its upsell-origin value's analyticsName to the AnalyticsOrigin constructor. Each
 * singleton writes the Android Parcelable contract by hand. writeToParcel puts a single int into
 * the parcel, and the nested Creator reads that int back and returns the same object instead of
 * building a new one, so an origin keeps its identity after passing through a Bundle or Intent.
 * Three nested sealed groups narrow their constructor parameter to one family of upsell-origin
 * values. Each writer and its Creator must stay in step, reading exactly what was written, in the
 * same order.
 */
package com.valrebex.create.event

import android.os.Parcel
import android.os.Parcelable

import com.beldarex.domain.model.purchase.UpsellOrigin

/**
 * upsellOrigin stays public, and its analyticsName is read once, when the constructor runs, to
 * name the analytics origin. Every concrete subclass is an object, so that happens once per
 * object, on first use. Because the class is sealed, a when over it can list every case without an
 * else branch.
 */
sealed class AnalyticsUpsellOrigin(val upsellOrigin: UpsellOrigin) :
    AnalyticsOrigin(upsellOrigin.analyticsName) {

    // -----------------------------
    // // ::::: ANALYTICS MENU ::::: // //
    // -----------------------------
    /**
     * Analytics Menu upsell origin.
     */
    object AnalyticsVideoMenu : AnalyticsUpsellOrigin(VimeoUpsellOrigin.AnalyticsMenu) {

        /**
         * Returns 0 because nothing written to the parcel is a file descriptor.
         */
        override fun describeContents(): Int = 0

        /**
         * The object has no state to save, so only one int goes in, and the reading side never
         * checks its value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The Creator below must read exactly this one int, or every value written after this
            // origin in the same parcel would be read from the wrong position.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsVideoMenu> = Creator()

        /**
         * Holds no state, and only serves to give CREATOR its createFromParcel and newArray.
         */
        class Creator : Parcelable.Creator<AnalyticsVideoMenu> {
            override fun createFromParcel(parcel: Parcel): AnalyticsVideoMenu {
                // Consumes the int that writeToParcel wrote and discards it.
                parcel.readInt()
                // Returns the existing singleton, so after a round trip the value is identical to
                // AnalyticsVideoMenu and still matches it in == checks and when branches.
                return AnalyticsVideoMenu
            }

            // The framework calls this to allocate typed arrays while unparceling. arrayOfNulls(3)
            // gives three null slots for it to fill, and a size of 0 gives an empty array.
            override fun newArray(size: Int): Array<AnalyticsVideoMenu?> = arrayOfNulls(size)
        }

    }

    // -----------------------------
    // // ::::: DRAFT PREVIEW ::::: // //
    // -----------------------------
    /**
     * Draft Preview upsell origin.
     */
    object DraftPreview : AnalyticsUpsellOrigin(VimeoUpsellOrigin.DraftPreview) {

        override fun describeContents(): Int = 0

        /**
         * Uses the same single-int scheme as the menu origin above, since DraftPreview has no
         * fields of its own.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DraftPreview> = Creator()

        class Creator : Parcelable.Creator<DraftPreview> {
            override fun createFromParcel(parcel: Parcel): DraftPreview {
                // Reading and dropping the int leaves the parcel's read position where
                // writeToParcel left it.
                parcel.readInt()
                // Hands back the singleton rather than a copy.
                return DraftPreview
            }

            override fun newArray(size: Int): Array<DraftPreview?> = arrayOfNulls(size)
        }

    }

    // -----------------------------
    // // ::::: VIDEO ITEM ::::: // //
    // -----------------------------
    /**
     * Video Item upsell origin.
     */
    object VideoItem : AnalyticsUpsellOrigin(VimeoUpsellOrigin.VideoItemPage) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes only the one int, which keeps it paired with the single readInt in its
            // Creator.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = Creator()

        class Creator : Parcelable.Creator<VideoItem> {
            override fun createFromParcel(parcel: Parcel): VideoItem {
                parcel.readInt()
                // Identity survives the parcel because the object itself is returned.
                return VideoItem
            }

            override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
        }

    }

    // -----------------------------
    // // ::::: VIDEO ITEM PTS CTA ::::: // //
    // -----------------------------
    /**
     * Video item page CTA upsell origin.
     */
    object VideoItemPtsCta : AnalyticsUpsellOrigin(VimeoUpsellOrigin.VideoItemPageCta) {

        /**
         * No file descriptors are involved, so the flags are 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Adding any field to this object would mean writing it here and reading it in
            // createFromParcel, in the same order.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoItemPtsCta> = Creator()

        class Creator : Parcelable.Creator<VideoItemPtsCta> {
            override fun createFromParcel(parcel: Parcel): VideoItemPtsCta {
                parcel.readInt()
                // Always resolves to the single VideoItemPtsCta instance.
                return VideoItemPtsCta
            }

            override fun newArray(size: Int): Array<VideoItemPtsCta?> = arrayOfNulls(size)
        }

    }

    // -----------------------------
    // // ::::: VIDEO RATE SHARE ::::: // //
    // -----------------------------
    /**
     * Video rate share button upsell origin.
     */
    object VideoRateShareButton : AnalyticsUpsellOrigin(VimeoUpsellOrigin.VideoRateShare) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The int is written only so the Creator has something to consume, and its value
            // carries no meaning that is read back.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoRateShareButton> = Creator()

        class Creator : Parcelable.Creator<VideoRateShareButton> {
            override fun createFromParcel(parcel: Parcel): VideoRateShareButton {
                parcel.readInt()
                return VideoRateShareButton
            }

            // Returns an empty typed array of the requested size.
            override fun newArray(size: Int): Array<VideoRateShareButton?> = arrayOfNulls(size)
        }

    }

    // -----------------------------
    // // ::::: SAVED VIDEOS MENU ::::: // //
    // -----------------------------
    /**
     * Saved Videos Menu upsell origin.
     */
    object SavedVideosMenu : AnalyticsUpsellOrigin(VimeoUpsellOrigin.SavedEllipses) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Follows the single-int write used by every origin in this class.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SavedVideosMenu> = Creator()

        class Creator : Parcelable.Creator<SavedVideosMenu> {
            override fun createFromParcel(parcel: Parcel): SavedVideosMenu {
                parcel.readInt()
                // Returns the shared SavedVideosMenu instance, so no second copy of the origin
                // ever exists.
                return SavedVideosMenu
            }

            override fun newArray(size: Int): Array<SavedVideosMenu?> = arrayOfNulls(size)
        }

    }

    // -------------------------------------
    // // ::::: VIDEO LIST ITEM MENU ::::: // //
    // -------------------------------------
    /**
     * Video list item menu upsell origin.
     */
    sealed class VideosListMenu(upsellOrigin: VimeoUpsellOrigin.VideosListMenu) :
        AnalyticsUpsellOrigin(upsellOrigin) {

        /**
         * Video list item download upsell origin.
         */
        object Download : VideosListMenu(VimeoUpsellOrigin.VideosListMenu.Download) {

            /**
             * Begins the VideosListMenu group, whose constructor accepts only values from the
             * matching upsell-origin family, so a value from another family would not compile
             * here.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            /**
             * This Download is a separate object from VideoItemMenu.Download further down. Each
             * has its own CREATOR, and each must return its own object so the two are never
             * confused after unparceling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Download> = Creator()

            class Creator : Parcelable.Creator<Download> {
                override fun createFromParcel(parcel: Parcel): Download {
                    parcel.readInt()
                    // Inside this object, Download resolves to VideosListMenu.Download, the
                    // nearest enclosing name.
                    return Download
                }

                override fun newArray(size: Int): Array<Download?> = arrayOfNulls(size)
            }

        }

        /**
         * Video list item share link upsell origin.
         */
        object ShareLink : VideosListMenu(VimeoUpsellOrigin.VideosListMenu.ShareLink) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Mirrors the single-int write of the other list-menu origins.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShareLink> = Creator()

            class Creator : Parcelable.Creator<ShareLink> {
                override fun createFromParcel(parcel: Parcel): ShareLink {
                    parcel.readInt()
                    // Returns the list-menu ShareLink, not the one in VideoItemMenu.
                    return ShareLink
                }

                override fun newArray(size: Int): Array<ShareLink?> = arrayOfNulls(size)
            }

        }

        /**
         * Video list item share file upsell origin.
         */
        object ShareFile : VideosListMenu(VimeoUpsellOrigin.VideosListMenu.ShareFile) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // One int in, matched by one readInt in the Creator below.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShareFile> = Creator()

            class Creator : Parcelable.Creator<ShareFile> {
                override fun createFromParcel(parcel: Parcel): ShareFile {
                    parcel.readInt()
                    return ShareFile
                }

                // Sized, null-filled array for the framework to populate.
                override fun newArray(size: Int): Array<ShareFile?> = arrayOfNulls(size)
            }

        }

        /**
         * Video list item share review upsell origin.
         */
        object ShareReview : VideosListMenu(VimeoUpsellOrigin.VideosListMenu.ShareReview) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Keeps the same one-int format as its siblings, so a reader never needs to know
                // which list-menu entry it is reading before consuming it.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShareReview> = Creator()

            class Creator : Parcelable.Creator<ShareReview> {
                override fun createFromParcel(parcel: Parcel): ShareReview {
                    parcel.readInt()
                    return ShareReview
                }

                override fun newArray(size: Int): Array<ShareReview?> = arrayOfNulls(size)
            }

        }

        /**
         * Video list item share PTS upsell origin.
         */
        object SharePts : VideosListMenu(VimeoUpsellOrigin.VideosListMenu.SharePts) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Only the int is written, and the object's identity comes from the Creator, not
                // from parcel data.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<SharePts> = Creator()

            class Creator : Parcelable.Creator<SharePts> {
                override fun createFromParcel(parcel: Parcel): SharePts {
                    parcel.readInt()
                    // Returns VideosListMenu.SharePts by the enclosing-name rule.
                    return SharePts
                }

                override fun newArray(size: Int): Array<SharePts?> = arrayOfNulls(size)
            }

        }

    }

    // ----------------------------------------
    // // ::::: SHARE VIDEO DIALOG ::::: // //
    // ----------------------------------------
    /**
     * Share dialog video upsell origin.
     */
    object ShareVideoDialog : AnalyticsUpsellOrigin(VimeoUpsellOrigin.ShareDialog) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the placeholder int that createFromParcel expects to consume.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ShareVideoDialog> = Creator()

        class Creator : Parcelable.Creator<ShareVideoDialog> {
            override fun createFromParcel(parcel: Parcel): ShareVideoDialog {
                parcel.readInt()
                // Returns the singleton, so dialog origins compare equal by identity after
                // unparceling.
                return ShareVideoDialog
            }

            override fun newArray(size: Int): Array<ShareVideoDialog?> = arrayOfNulls(size)
        }

    }

    // -------------------------------------
    // // ::::: VIDEO ITEM MENU ::::: // //
    // -------------------------------------
    /**
     * Video item menu upsell origin.
     */
    sealed class VideoItemMenu(upsellOrigin: VimeoUpsellOrigin.VideoItemMenu) :
        AnalyticsUpsellOrigin(upsellOrigin) {

        /**
         * Video item download upsell origin.
         */
        object Download : VideoItemMenu(VimeoUpsellOrigin.VideoItemMenu.Download) {

            /**
             * Starts the VideoItemMenu group, whose constructor takes only values from its own
             * upsell-origin family. Its members reuse the names of the VideosListMenu members but
             * are distinct objects.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Download> = Creator()

            class Creator : Parcelable.Creator<Download> {
                override fun createFromParcel(parcel: Parcel): Download {
                    parcel.readInt()
                    // Here Download means VideoItemMenu.Download, and returning the list-menu one
                    // instead would hand back a different origin.
                    return Download
                }

                override fun newArray(size: Int): Array<Download?> = arrayOfNulls(size)
            }

        }

        /**
         * Video item share link upsell origin.
         */
        object ShareLink : VideoItemMenu(VimeoUpsellOrigin.VideoItemMenu.ShareLink) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Same one-int format as VideosListMenu.ShareLink. The two are told apart only by
                // which Creator rebuilds them.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShareLink> = Creator()

            class Creator : Parcelable.Creator<ShareLink> {
                override fun createFromParcel(parcel: Parcel): ShareLink {
                    parcel.readInt()
                    return ShareLink
                }

                override fun newArray(size: Int): Array<ShareLink?> = arrayOfNulls(size)
            }

        }

        /**
         * Video item share file upsell origin.
         */
        object ShareFile : VideoItemMenu(VimeoUpsellOrigin.VideoItemMenu.ShareFile) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Paired with the single readInt in this object's Creator.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShareFile> = Creator()

            class Creator : Parcelable.Creator<ShareFile> {
                override fun createFromParcel(parcel: Parcel): ShareFile {
                    parcel.readInt()
                    return ShareFile
                }

                override fun newArray(size: Int): Array<ShareFile?> = arrayOfNulls(size)
            }

        }

        /**
         * Video item share review upsell origin.
         */
        object ShareReview : VideoItemMenu(VimeoUpsellOrigin.VideoItemMenu.ShareReview) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShareReview> = Creator()

            class Creator : Parcelable.Creator<ShareReview> {
                override fun createFromParcel(parcel: Parcel): ShareReview {
                    parcel.readInt()
                    // Resolves to VideoItemMenu.ShareReview, the nearest enclosing name.
                    return ShareReview
                }

                override fun newArray(size: Int): Array<ShareReview?> = arrayOfNulls(size)
            }

        }

        /**
         * Video item share PTS upsell origin.
         */
        object SharePts : VideoItemMenu(VimeoUpsellOrigin.VideoItemMenu.SharePts) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Writes one int and nothing else, because the object has no fields.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<SharePts> = Creator()

            class Creator : Parcelable.Creator<SharePts> {
                override fun createFromParcel(parcel: Parcel): SharePts {
                    parcel.readInt()
                    return SharePts
                }

                override fun newArray(size: Int): Array<SharePts?> = arrayOfNulls(size)
            }

        }

    }

    // -------------------------------------
    // // ::::: VIDEO ITEM SHARE BUTTON ::::: // //
    // -------------------------------------
    /**
     * Video item share upsell origin.
     */
    object VideoItemShareButton : AnalyticsUpsellOrigin(VimeoUpsellOrigin.ShareLinkMain) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Follows the same single-int scheme as the other top-level origins.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoItemShareButton> = Creator()

        class Creator : Parcelable.Creator<VideoItemShareButton> {
            override fun createFromParcel(parcel: Parcel): VideoItemShareButton {
                parcel.readInt()
                // Returns the existing instance, so identity checks still hold after a round trip.
                return VideoItemShareButton
            }

            override fun newArray(size: Int): Array<VideoItemShareButton?> = arrayOfNulls(size)
        }

    }

    // -------------------------------------
    // // ::::: VIDEO UNAVAILABLE ::::: // //
    // -------------------------------------
    /**
     * Video Unavailable upsell origin.
     */
    sealed class VideoUnAvailable(upsellOrigin: VimeoUpsellOrigin.VideoUnAvailable) :
        AnalyticsUpsellOrigin(upsellOrigin) {

        /**
         * Unavailable video Instagram PTS upsell origin.
         */
        object PtsInstagram :
            VideoUnAvailable(VimeoUpsellOrigin.VideoUnAvailable.PtsInstagram) {

            /**
             * Begins the VideoUnAvailable group, which, like the two menu groups, narrows its
             * constructor to one family of upsell-origin values.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<PtsInstagram> = Creator()

            class Creator : Parcelable.Creator<PtsInstagram> {
                override fun createFromParcel(parcel: Parcel): PtsInstagram {
                    parcel.readInt()
                    // Returns the one PtsInstagram instance after consuming its int.
                    return PtsInstagram
                }

                override fun newArray(size: Int): Array<PtsInstagram?> = arrayOfNulls(size)
            }

        }

        /**
         * Unavailable video Pinterest PTS upsell origin.
         */
        object PtsPinterest :
            VideoUnAvailable(VimeoUpsellOrigin.VideoUnAvailable.PtsPinterest) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The same single-int write as PtsInstagram, so both read back the same way.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<PtsPinterest> = Creator()

            class Creator : Parcelable.Creator<PtsPinterest> {
                override fun createFromParcel(parcel: Parcel): PtsPinterest {
                    parcel.readInt()
                    return PtsPinterest
                }

                override fun newArray(size: Int): Array<PtsPinterest?> = arrayOfNulls(size)
            }

        }

        /**
         * Unavailable video save upsell origin.
         */
        object VideoSave :
            VideoUnAvailable(VimeoUpsellOrigin.VideoUnAvailable.VideoSave) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Only the int goes in, and it must be read exactly once by the Creator.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<VideoSave> = Creator()

            class Creator : Parcelable.Creator<VideoSave> {
                override fun createFromParcel(parcel: Parcel): VideoSave {
                    parcel.readInt()
                    return VideoSave
                }

                override fun newArray(size: Int): Array<VideoSave?> = arrayOfNulls(size)
            }

        }

        /**
         * Unavailable video share upsell origin.
         */
        object VideoShare :
            VideoUnAvailable(VimeoUpsellOrigin.VideoUnAvailable.VideoShare) {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Writes the one int consumed by createFromParcel below.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<VideoShare> = Creator()

            class Creator : Parcelable.Creator<VideoShare> {
                override fun createFromParcel(parcel: Parcel): VideoShare {
                    parcel.readInt()
                    // Returns VideoUnAvailable.VideoShare itself, so unparceled values match this
                    // object in when branches.
                    return VideoShare
                }

                // Typed, null-filled array used when unparceling arrays of this origin.
                override fun newArray(size: Int): Array<VideoShare?> = arrayOfNulls(size)
            }

        }

    }

}
