/*
 * Converts between a flat JSON object of 42 keys and DraftJson through Moshi's streaming API. Five
 * keys are required strings: status, thumb, title, vsid and date. Every other key maps to a
 * nullable String, Boolean, Float or Int and becomes null when it is absent or JSON null. fromJson
 * fills one local per key as names arrive in any order and constructs DraftJson only after
 * endObject. toJson writes all 42 keys back in the order the options table lists them, using five
 * type-specific adapters that are resolved once at construction and shared across every key of
 * their type.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [DraftJson].
 *
 */
class DraftJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DraftJson>() {

    /**
     * Each position here is the number selectName returns, so the when branches in fromJson depend
     * on this exact order. Inserting a key shifts every later index; for example, a key added
     * before "hash" would make "hash" 2 and send its value into the thumb branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "hash",
        "thumb",
        "thumb_npt",
        "title",
        "url",
        "ornt",
        "vsid",
        "thumb_extralarge",
        "thumb_portrait",
        "thumb_listview",
        "thumb_landscape",
        "play_thumb",
        "is_creator",
        "date",
        "video_proportion",
        "video_direct_url",
        "landscape",
        "portrait",
        "square",
        "views",
        "rate",
        "can_convert_to_storyboard",
        "has_watermark",
        "track",
        "can_tweak_timeline",
        "in_creator_timeline",
        "creator",
        "is_like",
        "in_creator_albums",
        "comments",
        "likes",
        "share_url",
        "instagram_share",
        "show_duplicate",
        "can_duplicate",
        "plan_type",
        "uhash",
        "following",
        "public",
        "vimeo_video_id",
        "watermark"
    )

    /**
     * Serves all five required string keys, not only status. The last argument is only the name
     * Moshi reports if no adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null for any optional string
     * key yields null instead of an exception.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hash"
    )

    /**
     * javaObjectType requests the boxed Boolean, whose Moshi adapter returns null for JSON null;
     * the primitive boolean type would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isCreator"
    )

    /**
     * Boxed Float used for video_proportion only; a JSON null leaves that property null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "videoProportion"
    )

    /**
     * Boxed Int shared by eight numeric keys, including public. A fractional number such as 1.5
     * cannot be read as an Int, so it fails the parse.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "landscape"
    )

    /**
     * 31 equals the final length of the string: 21 for the prefix, 9 for the class name and one
     * for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
            .append("DraftJson")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): DraftJson? {
        // Every local starts null so that, after the loop, null means the key never appeared or,
        // for optional keys, appeared as JSON null.
        var status: String? = null
        var hash: String? = null
        var thumb: String? = null
        var thumbNpt: String? = null
        var title: String? = null
        var url: String? = null
        var ornt: String? = null
        var vsid: String? = null
        var thumbExtraLarge: String? = null
        var thumbPortrait: String? = null
        var thumbListView: String? = null
        var thumbLandscape: String? = null
        var playThumb: String? = null
        var isCreator: Boolean? = null
        var date: String? = null
        var videoProportion: Float? = null
        var videoDirectUrl: String? = null
        var landscape: Int? = null
        var portrait: Int? = null
        var square: Int? = null
        var views: Int? = null
        var rate: Int? = null
        var canConvertToStoryboard: Boolean? = null
        var hasWatermark: Boolean? = null
        var track: String? = null
        var canTweakTimeline: Boolean? = null
        var inCreatorTimeline: Boolean? = null
        var creator: String? = null
        var isLike: Boolean? = null
        var inCreatorAlbums: Boolean? = null
        var comments: Int? = null
        var likes: Int? = null
        var shareUrl: String? = null
        var instagramShare: Boolean? = null
        var showDuplicate: Boolean? = null
        var canDuplicate: Boolean? = null
        var planType: String? = null
        var uhash: String? = null
        var following: Boolean? = null
        var isPublic: Int? = null
        var vimeoVideoId: String? = null
        var watermark: Boolean? = null
        // beginObject fails unless the reader is at the start of an object, so a top-level array
        // or primitive is rejected before any key is examined.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching options entry, or -1. A key repeated in
            // the input overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A required key explicitly set to null throws here, while the same key left
                    // out is caught only after the loop, by missingProperty.
                    status = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }

                // Optional keys accept both absence and JSON null, leaving the local null in
                // either case.
                1 -> hash = nullableStringAdapter.fromJson(reader)
                // thumb is required even though the keys on either side of it are optional, so its
                // null check differs from those of hash and thumbNpt.
                2 -> thumb = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "thumb",
                    "thumb",
                    reader
                )

                3 -> thumbNpt = nullableStringAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                5 -> url = nullableStringAdapter.fromJson(reader)
                6 -> ornt = nullableStringAdapter.fromJson(reader)
                7 -> vsid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "vsid",
                    "vsid",
                    reader
                )

                8 -> thumbExtraLarge = nullableStringAdapter.fromJson(reader)
                9 -> thumbPortrait = nullableStringAdapter.fromJson(reader)
                10 -> thumbListView = nullableStringAdapter.fromJson(reader)
                11 -> thumbLandscape = nullableStringAdapter.fromJson(reader)
                12 -> playThumb = nullableStringAdapter.fromJson(reader)
                // Boolean keys use the boxed adapter, yet a JSON string such as "true" still fails
                // rather than being coerced.
                13 -> isCreator = nullableBooleanAdapter.fromJson(reader)
                14 -> date = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "date",
                    "date",
                    reader
                )

                // video_proportion is the only Float key; an integer such as 1 reads as 1.0.
                15 -> videoProportion = nullableFloatAdapter.fromJson(reader)
                16 -> videoDirectUrl = nullableStringAdapter.fromJson(reader)
                17 -> landscape = nullableIntAdapter.fromJson(reader)
                18 -> portrait = nullableIntAdapter.fromJson(reader)
                19 -> square = nullableIntAdapter.fromJson(reader)
                20 -> views = nullableIntAdapter.fromJson(reader)
                21 -> rate = nullableIntAdapter.fromJson(reader)
                22 -> canConvertToStoryboard = nullableBooleanAdapter.fromJson(reader)
                23 -> hasWatermark = nullableBooleanAdapter.fromJson(reader)
                24 -> track = nullableStringAdapter.fromJson(reader)
                25 -> canTweakTimeline = nullableBooleanAdapter.fromJson(reader)
                26 -> inCreatorTimeline = nullableBooleanAdapter.fromJson(reader)
                27 -> creator = nullableStringAdapter.fromJson(reader)
                28 -> isLike = nullableBooleanAdapter.fromJson(reader)
                29 -> inCreatorAlbums = nullableBooleanAdapter.fromJson(reader)
                30 -> comments = nullableIntAdapter.fromJson(reader)
                31 -> likes = nullableIntAdapter.fromJson(reader)
                32 -> shareUrl = nullableStringAdapter.fromJson(reader)
                33 -> instagramShare = nullableBooleanAdapter.fromJson(reader)
                34 -> showDuplicate = nullableBooleanAdapter.fromJson(reader)
                35 -> canDuplicate = nullableBooleanAdapter.fromJson(reader)
                36 -> planType = nullableStringAdapter.fromJson(reader)
                37 -> uhash = nullableStringAdapter.fromJson(reader)
                38 -> following = nullableBooleanAdapter.fromJson(reader)
                // The JSON key public lands in isPublic as an Int, not a Boolean, so a JSON true
                // or false here fails the read.
                39 -> isPublic = nullableIntAdapter.fromJson(reader)
                40 -> vimeoVideoId = nullableStringAdapter.fromJson(reader)
                41 -> watermark = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must run before
                    // skipValue; skipping only the value would leave the reader on the name.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace first means every key has been seen before the required-key
        // checks run, so key order in the input never matters.
        reader.endObject()
        // Each required key resolves to its value or throws missingProperty, evaluated in argument
        // order. If both status and date are absent, the error names status.
        return DraftJson(
            status = status ?: throw missingProperty("status", "status", reader),
            hash = hash,
            thumb = thumb ?: throw missingProperty("thumb", "thumb", reader),
            thumbNpt = thumbNpt,
            title = title ?: throw missingProperty("title", "title", reader),
            url = url,
            ornt = ornt,
            vsid = vsid ?: throw missingProperty("vsid", "vsid", reader),
            thumbExtraLarge = thumbExtraLarge,
            thumbPortrait = thumbPortrait,
            thumbListView = thumbListView,
            thumbLandscape = thumbLandscape,
            playThumb = playThumb,
            isCreator = isCreator,
            date = date ?: throw missingProperty("date", "date", reader),
            videoProportion = videoProportion,
            videoDirectUrl = videoDirectUrl,
            landscape = landscape,
            portrait = portrait,
            square = square,
            views = views,
            rate = rate,
            canConvertToStoryboard = canConvertToStoryboard,
            hasWatermark = hasWatermark,
            track = track,
            canTweakTimeLine = canTweakTimeline,
            inCreatorTimeline = inCreatorTimeline,
            creator = creator,
            isLike = isLike,
            inCreatorAlbums = inCreatorAlbums,
            comments = comments,
            likes = likes,
            shareUrl = shareUrl,
            instagramShare = instagramShare,
            showDuplicate = showDuplicate,
            canDuplicate = canDuplicate,
            planType = planType,
            uhash = uhash,
            following = following,
            isPublic = isPublic,
            vimeoVideoId = vimeoVideoId,
            watermark = watermark
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; callers that need nulls wrap
     * the adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: DraftJson?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        // Required strings go through stringAdapter and optional ones through
        // nullableStringAdapter, mirroring fromJson.
        stringAdapter.toJson(writer, value.status)
        writer.name("hash")
        // Optional properties are written even when null. Whether the key then appears with a null
        // value or is dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.hash)
        writer.name("thumb")
        stringAdapter.toJson(writer, value.thumb)
        writer.name("thumb_npt")
        nullableStringAdapter.toJson(writer, value.thumbNpt)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("ornt")
        nullableStringAdapter.toJson(writer, value.ornt)
        writer.name("vsid")
        stringAdapter.toJson(writer, value.vsid)
        writer.name("thumb_extralarge")
        nullableStringAdapter.toJson(writer, value.thumbExtraLarge)
        writer.name("thumb_portrait")
        nullableStringAdapter.toJson(writer, value.thumbPortrait)
        writer.name("thumb_listview")
        nullableStringAdapter.toJson(writer, value.thumbListView)
        writer.name("thumb_landscape")
        nullableStringAdapter.toJson(writer, value.thumbLandscape)
        writer.name("play_thumb")
        nullableStringAdapter.toJson(writer, value.playThumb)
        writer.name("is_creator")
        nullableBooleanAdapter.toJson(writer, value.isCreator)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("video_proportion")
        nullableFloatAdapter.toJson(writer, value.videoProportion)
        writer.name("video_direct_url")
        nullableStringAdapter.toJson(writer, value.videoDirectUrl)
        writer.name("landscape")
        nullableIntAdapter.toJson(writer, value.landscape)
        writer.name("portrait")
        nullableIntAdapter.toJson(writer, value.portrait)
        writer.name("square")
        nullableIntAdapter.toJson(writer, value.square)
        writer.name("views")
        nullableIntAdapter.toJson(writer, value.views)
        writer.name("rate")
        nullableIntAdapter.toJson(writer, value.rate)
        writer.name("can_convert_to_storyboard")
        nullableBooleanAdapter.toJson(writer, value.canConvertToStoryboard)
        writer.name("has_watermark")
        nullableBooleanAdapter.toJson(writer, value.hasWatermark)
        writer.name("track")
        nullableStringAdapter.toJson(writer, value.track)
        writer.name("can_tweak_timeline")
        nullableBooleanAdapter.toJson(writer, value.canTweakTimeLine)
        writer.name("in_creator_timeline")
        nullableBooleanAdapter.toJson(writer, value.inCreatorTimeline)
        writer.name("creator")
        nullableStringAdapter.toJson(writer, value.creator)
        writer.name("is_like")
        nullableBooleanAdapter.toJson(writer, value.isLike)
        writer.name("in_creator_albums")
        nullableBooleanAdapter.toJson(writer, value.inCreatorAlbums)
        writer.name("comments")
        nullableIntAdapter.toJson(writer, value.comments)
        writer.name("likes")
        nullableIntAdapter.toJson(writer, value.likes)
        writer.name("share_url")
        nullableStringAdapter.toJson(writer, value.shareUrl)
        writer.name("instagram_share")
        nullableBooleanAdapter.toJson(writer, value.instagramShare)
        writer.name("show_duplicate")
        nullableBooleanAdapter.toJson(writer, value.showDuplicate)
        writer.name("can_duplicate")
        nullableBooleanAdapter.toJson(writer, value.canDuplicate)
        writer.name("plan_type")
        nullableStringAdapter.toJson(writer, value.planType)
        writer.name("uhash")
        nullableStringAdapter.toJson(writer, value.uhash)
        writer.name("following")
        nullableBooleanAdapter.toJson(writer, value.following)
        writer.name("public")
        // isPublic is written back under the key public as a number, matching how fromJson reads
        // it.
        nullableIntAdapter.toJson(writer, value.isPublic)
        writer.name("vimeo_video_id")
        nullableStringAdapter.toJson(writer, value.vimeoVideoId)
        writer.name("watermark")
        nullableBooleanAdapter.toJson(writer, value.watermark)
        // Keys are emitted in options order, so reading toJson output back through fromJson hits
        // each branch once.
        writer.endObject()
    }
}
