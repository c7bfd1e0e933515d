/*
 * Video is a Parcelable data class that holds a video's ids, metadata, statuses, thumbnails and
 * URLs, with predicates that derive states from status, vimeoStatus and type. writeToParcel writes
 * the fields in a fixed order, and the nested Creator reads them back in that same order, so any
 * change must be made in both places. Each nullable nested object is preceded by an int flag,
 * UNDEFINED for null and 1 for present. Enums travel as their names and dates as Serializable.
 */
package com.valrebex.create.framework.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * Used as the 0 int for false and absent values in the parcel, and as the describeContents result.
 */
const val UNDEFINED: Int = 0

data class Video(
    val vimeoVideoId: String?,
    val vsid: String,
    val hash: String,
    val name: String,
    val lastUserActionDate: Date,
    val orientation: Orientation,
    val durationInSeconds: Long,
    val thumbnails: List<Thumbnail>,
    val privacy: Privacy,
    val statistic: Statistic,
    val status: VideoStatusType,
    val vimeoStatus: VimeoStatusType,
    val magistoStatus: MagistoStatusType,
    private val isPlayable: Boolean,
    val sharedUrls: SharedUrls?,
    val playableUrls: PlayableUrls,
    val editSession: EditSession,
    val publishToSocial: PublishToSocial?,
    val embed: Embed?,
    val createdDate: Date?,
    val canDeleteVideo: Boolean,
    val type: VideoType
) : Parcelable {

    /**
     * This is null when vimeoVideoId is null, and an id of "123" gives "/videos/123".
     */
    val uri: String? get() = vimeoVideoId?.let { "/videos/$it" }
    fun isPreviewDraft(): Boolean = type == VideoType.PREVIEW_DRAFT
    fun isCreating(): Boolean = status == VideoStatusType.CREATING
    fun isDraftCreating(): Boolean = status == VideoStatusType.DRAFT_CREATING
    fun isError(): Boolean = status == VideoStatusType.ERROR
    fun isPlayable(): Boolean = isPlayable

    /**
     * TRANSCODING_ERROR counts as transcoding here too, so a failed transcode still returns true.
     */
    fun isTranscoding(): Boolean = when (vimeoStatus) {
        VimeoStatusType.TRANSCODE_STARTING,
        VimeoStatusType.TRANSCODING,
        VimeoStatusType.TRANSCODING_ERROR -> true
        else -> false
    }

    /**
     * Both must hold: a READY_TO_PREVIEW status on anything other than a PREVIEW_DRAFT type
     * returns false.
     */
    fun isReadyForPreview(): Boolean = status == VideoStatusType.READY_TO_PREVIEW && isPreviewDraft()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vimeoVideoId)
        parcel.writeString(vsid)
        parcel.writeString(hash)
        parcel.writeString(name)
        parcel.writeSerializable(lastUserActionDate)
        parcel.writeString(orientation.name)
        parcel.writeLong(durationInSeconds)
        // The count goes first so the reader knows how many Thumbnails to read, and an empty list
        // writes 0 and nothing after it.
        parcel.writeInt(thumbnails.size)
        thumbnails.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(privacy.name)
        statistic.writeToParcel(parcel, flags)
        parcel.writeString(status.name)
        parcel.writeString(vimeoStatus.name)
        parcel.writeString(magistoStatus.name)
        // The writer emits 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isPlayable) 1 else UNDEFINED)
        // A presence flag precedes the optional object so the reader can tell whether to read one.
        if (sharedUrls == null) {
            parcel.writeInt(UNDEFINED)
        } else {
            parcel.writeInt(1)
            sharedUrls.writeToParcel(parcel, flags)
        }
        playableUrls.writeToParcel(parcel, flags)
        editSession.writeToParcel(parcel, flags)
        if (publishToSocial == null) {
            parcel.writeInt(UNDEFINED)
        } else {
            parcel.writeInt(1)
            publishToSocial.writeToParcel(parcel, flags)
        }
        if (embed == null) {
            parcel.writeInt(UNDEFINED)
        } else {
            parcel.writeInt(1)
            embed.writeToParcel(parcel, flags)
        }
        // createdDate may be null, and the reader casts it back to Date?, while lastUserActionDate
        // is cast to a non-null Date.
        parcel.writeSerializable(createdDate)
        parcel.writeInt(if (canDeleteVideo) 1 else UNDEFINED)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return UNDEFINED
    }

    class Creator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // The reads follow the writeToParcel order exactly. A null string hits !! and throws,
            // and an unknown enum name makes valueOf throw IllegalArgumentException.
            return Video(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                Orientation.valueOf(parcel.readString()!!),
                parcel.readLong(),
                mutableListOf<Thumbnail>().apply { repeat(parcel.readInt()) { add(Thumbnail.CREATOR.createFromParcel(parcel)) } },
                Privacy.valueOf(parcel.readString()!!),
                Statistic.CREATOR.createFromParcel(parcel),
                VideoStatusType.valueOf(parcel.readString()!!),
                VimeoStatusType.valueOf(parcel.readString()!!),
                MagistoStatusType.valueOf(parcel.readString()!!),
                parcel.readInt() != UNDEFINED,
                if (parcel.readInt() == UNDEFINED) null else {
                    SharedUrls.CREATOR.createFromParcel(parcel)
                },
                PlayableUrls.CREATOR.createFromParcel(parcel),
                parcelableCreator<EditSession>().createFromParcel(parcel),
                if (parcel.readInt() == UNDEFINED) null else {
                    PublishToSocial.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == UNDEFINED) null else {
                    parcelableCreator<Embed>().createFromParcel(parcel)
                },
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                VideoType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }
}
