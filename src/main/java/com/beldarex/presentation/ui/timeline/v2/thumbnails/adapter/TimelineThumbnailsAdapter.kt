/*
 * Builds the thumbnail strip of a RecyclerView timeline from editor stages. Stages become
 * TimelineScene values keyed by scene id, in stage order. Each scene is cut into thumbnails of
 * thumbnailDuration, and the flattened list drives item count, view types and stable ids. Every
 * assignment to scenes rebuilds the thumbnails, their per-scene groups, the position maps and the
 * overall duration, so callers change state by replacing scenes rather than editing thumbnails.
 * setStages must run before setStage, because it supplies durationRange and the text scene colour;
 * it may also pick a default thumbnail duration.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.LayoutThumbnailItemBinding
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SceneDurationRange
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import com.beldarex.presentation.ui.timeline.v2.common.TimelineBlankScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineImageScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineVideoScene
import com.beldarex.presentation.ui.timeline.v2.common.ceilToSecondFraction
import com.beldarex.presentation.ui.timeline.v2.common.baseSticker
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive
import com.beldarex.presentation.ui.timeline.v2.common.overlaps
import com.beldarex.presentation.ui.timeline.v2.common.timelineSceneId
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineBlankSceneThumbnail
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineImageThumbnail
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineVideoThumbnail
import logging.AppLogger
import kotlin.UninitializedPropertyAccessException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * scenesThumbnailsSpacing is only stored here. view provides the width used for the default
 * thumbnail duration, the scroll state manager that is reset after scene changes, and item
 * decorations that are invalidated after them.
 */
class TimelineThumbnailsAdapter(
    private val scenesThumbnailsSpacing: Int,
    private val view: TimelineThumbnailsView,
) :
    RecyclerView.Adapter<TimelineThumbnailVH>(),
    KoinComponent {

    init {
        // Stable ids come from each thumbnail's id (see getItemId), so a full notifyDataSetChanged
        // can still keep matching holders.
        setHasStableIds(true)
    }

    /**
     * Resolved lazily through Koin. It is only used to prefer a cached local file over a video
     * sticker's url.
     */
    private val localMediaCache: LocalMediaCache by inject()

    /**
     * Bounds applied to the calculated default [thumbnailDuration].
     */
    internal val minThumbnailDuration: TimelineDuration =
        TimelineDuration.ofSeconds(1f / 30) // 0.033 s
    /**
     * Upper clamp for the computed default; durations set through setThumbnailDuration are not
     * clamped.
     */
    internal val maxThumbnailDuration: TimelineDuration =
        TimelineDuration.ofSeconds(4f)

    /**
     * Length of timeline each thumbnail covers, 1 s until a default is computed or a caller sets
     * one. Every scene carries a copy of it, so changing it means rebuilding scenes.
     */
    internal var thumbnailDuration: TimelineDuration =
        TimelineDuration.ofSeconds(1f)
    /**
     * Turned off by setThumbnailDuration. From then on setStages keeps the current duration
     * instead of computing one.
     */
    private var shouldCalcThumbnailDuration: Boolean = true
    /**
     * Sum of the durations of all scenes. It stays null until scenes is first assigned, because
     * the property initializer does not run the setter.
     */
    internal var overallDuration: TimelineDuration? = null
    /**
     * Assigned by setStages. setStage reads it, so calling setStage first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var durationRange: SceneDurationRange
    private var textSceneBgColor: Int? = null
    private var textSceneSlideThumbPath: String? = null
    /**
     * True once setStages has run, since that is the only place textSceneBgColor gets a non-null
     * value.
     */
    val isInitialized get() = textSceneBgColor != null
    /**
     * Pixel width passed to every bind; -1 until setStages sets it.
     */
    var thumbnailWidth: Int = -1
        set(value) {
            if (field == value) return
            field = value
            // A new width changes every item, so all bound holders are rebound.
            notifyItemRangeChanged(0, itemCount)
        }
    /**
     * Key order follows stage order, and thumbnails and start instants depend on it. Replacing an
     * existing key with map plus keeps that key's position.
     */
    var scenes: Map<TimelineSceneId, TimelineScene> = mapOf()
        set(newScenes) {
            field = newScenes
            // Thumbnails are generated scene by scene, in map order, and concatenated into adapter
            // positions.
            thumbnails = newScenes.values.flatMap { timelineScene -> timelineScene.toThumbnailItems() }
            // Sums raw duration values, so the total uses the same unit as TimelineDuration.value.
            overallDuration = TimelineDuration(newScenes.values.sumOf { timelineScene -> timelineScene.duration.value })
        }

    /**
     * Only the scenes setter assigns this, which keeps it in step with scenes.
     */
    var thumbnails: List<TimelineThumbnail> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        private set(value) {
            // An equal list, for example after a no-op rebuild, skips the index rebuild and the
            // full refresh.
            if (field == value) return
            field = value
            // groupBy keeps list order inside each group, so each scene's thumbnails stay in time
            // order for findThumbnail.
            sceneThumbnails = value
                .groupBy { t -> t.scene.id }

            // Maps each thumbnail to its adapter position. For scenes [A with 3 thumbnails, B with
            // 2], B's thumbnails map to positions 3 and 4.
            thumbnailIndices = value.zip(value.indices).toMap()
            // Position of each scene's first thumbnail, e.g. B -> 3 in the example above. getValue
            // cannot fail because the key was built from the same list.
            firstThumbnailIndex = sceneThumbnails.map { (sceneId, thumbnails) ->
                sceneId to thumbnailIndices.getValue(thumbnails.first())
            }.toMap()

            // The list can change length and content anywhere, so a full refresh is used.
            notifyDataSetChanged()
        }
    /**
     * One instance shared by every video holder bound by this adapter.
     */
    private val thumbnailsManager = TimelineVideoThumbnailsManager()

    /**
     * Per-scene thumbnail lists, rebuilt together with thumbnails.
     */
    private var sceneThumbnails: Map<TimelineSceneId, List<TimelineThumbnail>> = mapOf()

    var thumbnailIndices: Map<TimelineThumbnail, Int> = mapOf()
        private set

    /**
     * No-op until setOnSceneClick replaces it.
     */
    private var onSceneClick: (TimelineScene) -> Unit = {}

    var firstThumbnailIndex: Map<TimelineSceneId, Int> = mapOf()
        private set

    /**
     * Aims to fit about shortestSceneWidth / thumbnailWidth thumbnails into the shortest stage. An
     * empty list, or a shortest stage with duration 0 or less, falls back to 1 s even if other
     * stages are longer.
     */
    private fun calcDefaultThumbnailDuration(
        allStages: List<EditorStageUIModel>,
        shortestSceneWidth: Int,
    ): TimelineDuration =
        allStages
            .minByOrNull { it.duration }
            ?.takeIf { it.duration > 0f }
            ?.duration
            ?.let {
                // Example: a 1080 px view gives 270 px; with 90 px thumbnails that is 3.0
                // thumbnails.
                val defaultThumbnails =
                    shortestSceneWidth / thumbnailWidth.toFloat() // number of thumbnails fitting into the shortest scene
                // With a shortest stage of 2 s and 3.0 thumbnails, this gives about 0.667 s before
                // rounding and clamping.
                var defaultThumbnailDuration =
                    TimelineDuration.ofSeconds(it / defaultThumbnails)
                defaultThumbnailDuration = defaultThumbnailDuration.ceilToSecondFraction(0.1f)
                // The result is kept between 1/30 s and 4 s.
                return@let defaultThumbnailDuration.coerceIn(
                    getMinThumbnailDuration()..getMaxThumbnailDuration()
                )
            } ?: TimelineDuration.ofSeconds(1f)

    fun setOnSceneClick(onSceneClick: (TimelineScene) -> Unit) {
        this.onSceneClick = onSceneClick
    }

    /**
     * An explicit duration turns off automatic calculation for later setStages calls. The equality
     * check returns before that flag is cleared, so setting the current value leaves automatic
     * calculation on.
     */
    fun setThumbnailDuration(newThumbDuration: TimelineDuration) {
        if (thumbnailDuration == newThumbDuration) return
        thumbnailDuration = newThumbDuration
        shouldCalcThumbnailDuration = false
        // Copying each scene with the new duration sends the result through the scenes setter,
        // which re-splits every thumbnail.
        scenes = scenes
            .mapValues { (_, scene) ->
                scene.copy(thumbnailDuration = newThumbDuration)
            }
    }

    /**
     * Replaces the whole timeline. Values are stored first because toTimelineScene, setStage and
     * the default duration calculation read them.
     */
    fun setStages(
        stages: List<EditorStageUIModel>,
        thumbnailWidth: Int,
        durationRange: SceneDurationRange,
        textSceneBgColor: Int,
        textSceneSlideThumbPath: String?,
    ) {
        this.textSceneBgColor = textSceneBgColor
        this.textSceneSlideThumbPath = textSceneSlideThumbPath
        this.durationRange = durationRange
        // Must come before the calculation below, which divides by thumbnailWidth.
        this.thumbnailWidth = thumbnailWidth
        // setThumbnailDuration only clears the flag when the computed value differs from the
        // current one. A computed 1 s therefore leaves calculation on for the next setStages call.
        if (shouldCalcThumbnailDuration) {
            setThumbnailDuration(
                newThumbDuration = calcDefaultThumbnailDuration(
                    allStages = stages,
                    shortestSceneWidth = view.width / 4,
                )
            )
        }
        // Built with the possibly new duration. When setThumbnailDuration ran above it has already
        // rebuilt the old scenes, and this assignment replaces them again.
        scenes = stages.map { stage ->
            stage.toTimelineScene(
                durationRange,
                getThumbnailDuration(),
                textSceneBgColor,
                textSceneSlideThumbPath,
            )
        }.associateBy { timelineScene -> timelineScene.id }
        // Positions may all have moved, so stored scroll state is dropped and decorations are
        // redrawn.
        view.scrollStateManager.clearScrollState()
        view.invalidateItemDecorations()
    }

    /**
     * Replaces the scene at a position in scene order. Indices past the end are ignored.
     */
    fun setStage(index: Int, stage: EditorStageUIModel) {
        if (index > scenes.size - 1) return

        val scene = run {
            // textSceneBgColor is null only before the first setStages call, which surfaces here
            // as an exception.
            stage.toTimelineScene(
                durationRange = durationRange,
                thumbnailDuration = getThumbnailDuration(),
                textSceneBgColor = textSceneBgColor ?: throw UninitializedPropertyAccessException(),
                textSceneSlideThumbPath = textSceneSlideThumbPath,
            )
        }

        // Copies the current scenes in order and swaps in the new one at index.
        val updatedScenes = buildList<TimelineScene> {
            addAll(scenes.values)
            set(index, scene)
        }
        // Compares each position with equals. When nothing differs, the thumbnail rebuild and
        // scroll reset below are skipped.
        val isSameScene = scenes.values.indices.all { i -> scenes.values.elementAt(i) == updatedScenes[i] }

        if (isSameScene) return

        // Rebuilding the map from the list keeps order even if the new scene has a different id
        // from the one it replaces.
        scenes = updatedScenes.associateBy { timelineScene -> timelineScene.id }

        view.scrollStateManager.clearScrollState()
        // Posted so the scroll state is recomputed after the view has handled the new items.
        view.post { view.scrollStateManager.updateScrollState() }
        view.invalidateItemDecorations()
    }

    fun getOverallDuration(): TimelineDuration? {
        return overallDuration
    }

    fun getThumbnailDuration(): TimelineDuration {
        return thumbnailDuration
    }

    fun getMinThumbnailDuration(): TimelineDuration {
        return minThumbnailDuration
    }

    fun getMaxThumbnailDuration(): TimelineDuration {
        return maxThumbnailDuration
    }

    /**
     * Last instant covered by the thumbnail on the overall timeline: scene start plus its
     * exclusive end minus one microsecond.
     */
    fun getOverallInstantOfEnd(thumbnail: TimelineThumbnail): TimelineInstant =
        getOverallInstantOfStart(thumbnail.scene.id).plusMicroseconds(thumbnail.endExclusive.value - 1L)

    /**
     * Adds up the durations of the scenes before sceneId in map order. With scenes A 2 s, B 3 s
     * and C, the start of C is 5 s. An unknown id returns the total of all scenes.
     */
    fun getOverallInstantOfStart(sceneId: TimelineSceneId): TimelineInstant {
        var startInstant = TimelineInstant(0L)
        scenes.values.forEach { scene ->
            when (scene.id) {
                sceneId -> return startInstant
                else -> startInstant += scene.duration
            }
        }
        return startInstant
    }

    /**
     * Returns the first thumbnail of the scene whose range contains the scene-relative instant, or
     * null for an unknown scene or an instant outside every range.
     */
    fun findThumbnail(sceneId: TimelineSceneId, sceneInstant: TimelineInstant): TimelineThumbnail? =
        sceneThumbnails[sceneId]?.firstOrNull {
            it.contains(sceneInstant)
        }

    override fun getItemCount(): Int = thumbnails.size

    override fun getItemId(position: Int): Long = thumbnails[position].id

    /**
     * The when has no else branch, so TimelineThumbnail subtypes are limited to these three. Each
     * maps to its own constant.
     */
    override fun getItemViewType(position: Int): Int = thumbnails[position].let {
        when (it) {
            is TimelineVideoThumbnail -> VIEW_TYPE_VIDEO_THUMBNAIL
            is TimelineImageThumbnail -> VIEW_TYPE_IMAGE_THUMBNAIL
            is TimelineBlankSceneThumbnail -> VIEW_TYPE_BLANK_SLIDE_THUMBNAIL
        }
    }

    /**
     * Reads the flag stored on the thumbnail itself, not firstThumbnailIndex.
     */
    fun isFirstThumbInScene(position: Int): Boolean = thumbnails[position]
        .isFirstInScene

    /**
     * All three holder types inflate the same layout; only the holder class differs by view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineThumbnailVH {
        val binding =
            LayoutThumbnailItemBinding.bind(
                parent.inflateView(
                    resId = R.layout.layout_thumbnail_item,
                )
            )

        return when (viewType) {
            VIEW_TYPE_VIDEO_THUMBNAIL -> TimelineVideoThumbnailVH(binding)
            VIEW_TYPE_IMAGE_THUMBNAIL -> TimelineImageThumbnailVH(binding)
            VIEW_TYPE_BLANK_SLIDE_THUMBNAIL -> TimelineBlankThumbnailVH(binding)
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    /**
     * The casts below hold because getItemViewType picks the holder type from the same thumbnail's
     * class.
     */
    override fun onBindViewHolder(holder: TimelineThumbnailVH, position: Int) {
        val thumbnail = thumbnails[position]
        // A click on any thumbnail reports the whole scene it belongs to.
        val onClick = {
            onSceneClick(thumbnail.scene)
        }

        when (holder) {
            is TimelineVideoThumbnailVH -> {
                holder.bind(
                    thumbnail as TimelineVideoThumbnail,
                    thumbnailWidth,
                    thumbnailsManager,
                    onClick = onClick,
                )
            }

            is TimelineImageThumbnailVH -> holder.bind(
                thumbnail as TimelineImageThumbnail,
                thumbnailWidth,
                onClick = onClick,
            )

            is TimelineBlankThumbnailVH -> {
                holder.bind(
                    thumbnail as TimelineBlankSceneThumbnail,
                    thumbnailWidth,
                    onClick = onClick,
                )
            }
        }
    }

    /**
     * Syncs one scene's timing from an edited stage, found by its timeline scene id. Unknown ids
     * and unchanged values return without rebuilding.
     */
    fun setSceneDuration(from: EditorStageUIModel) {
        val to = scenes[from.timelineSceneId] ?: return
        // Used as given, without the durationRange clamp that toTimelineScene applies.
        val fromDuration = TimelineDuration.ofSeconds(from.duration)

        val newScene = when {
            // Video scenes take their trim range and source length from the sticker, not from the
            // stage duration. If the stage's sticker is not a video sticker, nothing changes.
            to is TimelineVideoScene -> {
                val sticker = from
                    .baseSticker as? VideoStickerUIModel
                        ?: return
                val fromSourceDuration =
                    TimelineDuration.ofSeconds(
                        sticker.sourceDuration
                    )
                val fromSourceRange = TimelineInstant.ofSeconds(sticker.startTime)..
                    TimelineInstant.ofSeconds(sticker.endTime)
                // Compared in milliseconds, so changes smaller than a millisecond do not trigger a
                // rebuild.
                val isSameSourceRange =
                    to.sourceRange.start.millis == fromSourceRange.start.millis &&
                     to.sourceRange.endInclusive.millis == fromSourceRange.endInclusive.millis
                val isSameDuration = to.sourceDuration.millis == fromSourceDuration.millis

                if (isSameDuration && isSameSourceRange) return
                to.copy(
                    sourceRange = fromSourceRange,
                    sourceDuration = fromSourceDuration,
                )
            }

            // Image and blank scenes take only the stage duration. An equal duration falls through
            // to else and returns.
            to is TimelineImageScene && to.duration.millis != fromDuration.millis -> {
                to.copy(duration = fromDuration)
            }

            to is TimelineBlankScene && to.duration.millis != fromDuration.millis -> {
                to.copy(duration = fromDuration)
            }

            else -> return
        }

        // Replacing the entry through the scenes setter regenerates the thumbnails and the overall
        // duration.
        scenes = scenes + (
            newScene.id to newScene
            )
    }

    /**
     * Unknown ids and unchanged visibility return early, so no rebuild happens.
     */
    fun setSceneHidden(sceneId: TimelineSceneId, isHidden: Boolean) {
        val scene = scenes[sceneId] ?: return
        if (scene.isHidden == isHidden) return
        // copy is called on each concrete type, because the base TimelineScene type is only
        // matched here, never copied.
        val newScene = when (scene) {
            is TimelineVideoScene -> scene.copy(isHidden = isHidden)
            is TimelineImageScene -> scene.copy(isHidden = isHidden)
            is TimelineBlankScene -> scene.copy(isHidden = isHidden)
        }
        scenes = scenes + (newScene.id to newScene)
    }

    /**
     * Splits one scene into thumbnails covering consecutive ranges of its time. When the thumbnail
     * duration is not shorter than the scene, the scene gets one thumbnail.
     */
    private fun TimelineScene.toThumbnailItems(): List<TimelineThumbnail> {
        return when (this) {
            is TimelineVideoScene -> {
                // Slices follow a grid over the whole source that starts at 0, not at the trim
                // start. With a 10 s source, 1 s slices and a trim from 2.5 s to 5.5 s, the slices
                // starting at 2, 3, 4 and 5 s overlap the trim. After clipping they cover 2.5-3,
                // 3-4, 4-5 and 5-5.5 s.
                if (thumbnailDuration < duration) {
                    sourceDuration
                        .splitRanges(thumbnailDuration)
                        .filter { thumbnailSourceRange ->
                            thumbnailSourceRange.overlaps(this.sourceRange)
                        }
                        .map { thumbnailSourceRange ->
                            val start = thumbnailSourceRange.start.coerceAtLeast(this.sourceRange.start)
                            // Clips each slice to the trimmed range, then turns the exclusive end
                            // back into an inclusive one.
                            val endExclusive = thumbnailSourceRange.endExclusive.coerceAtMost(
                                this.sourceRange.endExclusive
                            )
                            TimelineVideoThumbnail(
                                scene = this,
                                sourceRange = start..TimelineInstant(endExclusive.value - 1)
                            )
                        }
                } else {
                    listOf(
                        TimelineVideoThumbnail(
                            scene = this,
                            sourceRange = sourceRange,
                        )
                    )
                }
            }

            is TimelineImageScene -> {
                // Image slices start at scene time 0; only the last one is cut short by
                // clipToDuration.
                if (thumbnailDuration < duration) {
                    duration
                        .splitRanges(thumbnailDuration)
                        .map { thumbnailRange -> thumbnailRange.clipToDuration(duration) }
                        .map { thumbnailRange -> TimelineImageThumbnail(this, thumbnailRange) }
                } else {
                    // The single thumbnail spans 0 up to duration minus one unit.
                    listOf(
                        TimelineImageThumbnail(
                            scene = this,
                            range = TimelineInstant(0L)..TimelineInstant(duration.asInstant().value - 1),
                        )
                    )
                }
            }

            is TimelineBlankScene -> {
                // Uses <= where the image branch uses <. With equal durations this path yields one
                // slice covering the whole scene, the same as the else branch.
                if (thumbnailDuration <= duration) {
                    duration
                        .splitRanges(thumbnailDuration)
                        .map { thumbnailRange -> thumbnailRange.clipToDuration(duration) }
                        .map { thumbnailRange -> TimelineBlankSceneThumbnail(this, thumbnailRange) }
                } else {
                    listOf(
                        TimelineBlankSceneThumbnail(
                            scene = this,
                            range = TimelineInstant(0L)..TimelineInstant(duration.asInstant().value - 1),
                        )
                    )
                }
            }
        }
    }

    /**
     * Caps the exclusive end at the duration and makes it inclusive. With a 2.5 s duration, the
     * slice from 2 s to 3 s ends one unit before 2.5 s.
     */
    private fun ClosedRange<TimelineInstant>.clipToDuration(duration: TimelineDuration): ClosedRange<TimelineInstant> {
        return start..TimelineInstant(endExclusive.coerceAtMost(duration.asInstant()).value - 1L)
    }

    /**
     * Slice starts are 0, step, 2·step and so on, below value, so the count is value / step
     * rounded up. The last slice may run past value until it is clipped. Kotlin's step rejects a
     * step value of 0 or less with an exception.
     */
    private fun TimelineDuration.splitRanges(stepSize: TimelineDuration): List<ClosedRange<TimelineInstant>> =
        (0L until value step stepSize.value).map { first ->
            TimelineInstant(first)..TimelineInstant(stepSize.value + first - 1)
        }

    /**
     * Builds the timeline model for one stage. Image and blank scene durations are clamped into
     * durationRange; so are the lengths of preparing videos.
     */
    private fun EditorStageUIModel.toTimelineScene(
        durationRange: SceneDurationRange,
        thumbnailDuration: TimelineDuration,
        textSceneBgColor: Int,
        textSceneSlideThumbPath: String?,
    ): TimelineScene {
        // durationRange bounds are in seconds.
        val minDuration = TimelineDuration.ofSeconds(durationRange.from)
        val maxDuration = TimelineDuration.ofSeconds(durationRange.to)
        val hiddenState = isHidden
        val preparingState: ScenePreparingState? = this.preparingState
        // Stages whose asset is still preparing become placeholder scenes built from the asset,
        // with isPreparing set to true.
        if (preparingState != null) {
            val stateAsset = preparingState.asset
            // Gives the asset path and whether it is an image. A Map asset must hold a String
            // under "path", otherwise getValue throws, and it is always treated as an image. Any
            // other asset type throws.
            val (pathOrUrl, baseIsImage) = when (stateAsset) {
                is AssetUiModel -> {
                    stateAsset.path to (
                        stateAsset is AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel ||
                            stateAsset is AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel ||
                            (stateAsset is AssetUiModel.RecentUploadsAssetUiModel && !stateAsset.isVideo)
                    )
                }

                is Map<*, *> -> {
                    (stateAsset as Map<String, Any?>).getValue("path") as String to true
                }

                else -> throw IllegalStateException("Unexpected asset type")
            }
            // Local and cloud video durations are read as milliseconds, recent uploads as seconds.
            // A missing duration is logged and replaced by the minimum scene duration. Other asset
            // types give null.
            val assetDuration = when (stateAsset) {
                is AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel -> {
                    TimelineDuration.ofMillis(stateAsset.duration)
                }

                is AssetUiModel.RecentUploadsAssetUiModel -> {
                    stateAsset.duration?.let { TimelineDuration.ofSeconds(it.toFloat()) }
                        ?: minDuration.also {
                            AppLogger.logEx("No recent asset's duration when converting to TimelineVideoScene")
                        }
                }

                is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel -> {
                    stateAsset.duration
                        ?.toLong()?.let { TimelineDuration.ofMillis(it) }
                        ?: minDuration.also {
                            AppLogger.logEx("No cloud asset's duration when converting to TimelineVideoScene")
                        }
                }

                else -> null
            }

            if (baseIsImage) {
                // Preparing images get a fixed 2 s, outside the durationRange clamp.
                val duration = (2).toFloat().let { TimelineDuration.ofSeconds(it) }
                return TimelineImageScene(
                    id = this.timelineSceneId,
                    url = pathOrUrl,
                    duration = duration,
                    thumbnailDuration = thumbnailDuration,
                    isHidden = hiddenState,
                    isPreparing = true,
                )
            } else {
                // A video asset with no known duration fails here.
                val resolvedDuration = assetDuration?.coerceIn(minDuration..maxDuration)
                    ?: throw IllegalStateException("Duration required for a video asset")
                // The trim range of a preparing video covers its whole clamped length.
                return TimelineVideoScene(
                    id = this.timelineSceneId,
                    url = pathOrUrl,
                    sourceRange = TimelineInstant(0L)..TimelineInstant(resolvedDuration.asInstant().value - 1),
                    sourceDuration = resolvedDuration,
                    thumbnailDuration = thumbnailDuration,
                    isHidden = hiddenState,
                    isPreparing = true,
                )
            }
        }

        // The preparing branch always returns, so only ready stages reach this point.
        require(this.preparingState == null)
        // Stage duration is in seconds and is clamped before image and blank scenes use it.
        val duration = TimelineDuration.ofSeconds(this.duration).coerceIn(minDuration..maxDuration)
        val baseSticker = this.baseSticker

        return when (baseSticker) {
            is VideoStickerUIModel -> {
                val sourceDuration =
                    TimelineDuration.ofSeconds(
                        baseSticker.sourceDuration,
                    )
                val sourceRange = TimelineInstant.ofSeconds(baseSticker.startTime)..
                    TimelineInstant.ofSeconds(baseSticker.endTime)
                // Video scenes keep the sticker's own trim range and source length and do not use
                // the clamped duration. A cached local file path is used when the cache has one
                // for the sticker's hash.
                TimelineVideoScene(
                    id = this.timelineSceneId,
                    url = localMediaCache.filePathOrNullOf(baseSticker.sourceHash)
                        ?: baseSticker.url,
                    sourceRange = sourceRange,
                    sourceDuration = sourceDuration,
                    thumbnailDuration = thumbnailDuration,
                    isHidden = hiddenState,
                    isPreparing = false,
                )
            }

            is ImageStickerUIModel -> {
                TimelineImageScene(
                    id = this.timelineSceneId,
                    url = baseSticker.url,
                    duration = duration,
                    thumbnailDuration = thumbnailDuration,
                    isHidden = hiddenState,
                    isPreparing = false,
                )
            }

            else -> {
                // Any stage without an image or video sticker becomes a blank scene drawn with the
                // text scene colour and background path from setStages.
                TimelineBlankScene(
                    id = this.timelineSceneId,
                    backgroundImagePath = textSceneSlideThumbPath,
                    backgroundColor = textSceneBgColor,
                    duration = duration,
                    thumbnailDuration = thumbnailDuration,
                    isHidden = hiddenState,
                    isPreparing = false,
                )
            }
        }
    }
}

/**
 * View type ids only need to differ from each other; onCreateViewHolder throws for any other
 * value.
 */
private const val VIEW_TYPE_VIDEO_THUMBNAIL = 1
private const val VIEW_TYPE_IMAGE_THUMBNAIL = 2
private const val VIEW_TYPE_BLANK_SLIDE_THUMBNAIL = 3
