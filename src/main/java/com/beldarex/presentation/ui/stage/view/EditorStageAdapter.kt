/*
 * Renders one editor page per scene model. Each page is bound either as a live editor (stickers,
 * player, brand logo, theme background and hidden-scene overlay) or as a preparation progress view
 * with a cancel button. The scene list lives in `scenes`: updateAll diffs and replaces it, while
 * most other public methods find a scene by id or position and send a StagePayload through
 * notifyItemChanged. The payload overload of onBindViewHolder applies that payload to the bound
 * EditorView without a full rebind. Adapter-wide flags (currentSceneId, isSceneReady,
 * isEditorBlocked, isTouchEnabled, lockedTouchOwner) decide touch and menu state.
 * EditorParentTouchInteraction exposes these flags to every EditorView and records which view
 * holds a touch lock.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.res.Resources
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.SceneProgressLayout
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.setAspectRatio
import com.beldarex.presentation.ui.base.view.setBackgroundColorStr
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.view.sticker.CompositionManager
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.storyboard.view.EditorDiffUtil
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime
import com.bumptech.glide.RequestManager

/**
 * Kept in a view tag, with "" when unset; binding compares it with the scene id to choose between
 * an in-place sticker update and a full sticker reset.
 */
var EditorView.sceneId: String
    get() = getTag(R.id.stickerManagerSceneId) as? String ?: ""
    set(value) = setTag(R.id.stickerManagerSceneId, value)

@Suppress("LongParameterList")
class EditorStageAdapter(
    isWysiwygEnabled: Boolean,
    private val viewPagerSizeProvider: ViewPagerSizeProvider,
    resourcesDelegate: StickerResourcesDelegate,
    val clickedOutsideOfElements: () -> Unit,
    private val onSizeChanged: (Int) -> Unit,
    isTouchEnabled: Boolean = true,
    private val storyboardParams: StoryboardParams,
    private val imageLoader: ImageLoader,
    private val requestManager: RequestManager,
    private val stickerPositionMin: Float,
    private val touchInteraction: (Boolean) -> Unit,
    private val onBrandLogoHolderClicked: (String) -> Unit,
    private val onMenuClicked: (String) -> Unit,
    private val onStageClicked: (String) -> Unit,
    private val onCancelClicked: (String) -> Unit,
    private val onHiddenSceneClicked: () -> Unit,
) : RecyclerView.Adapter<EditorStageAdapter.ViewHolder>() {

    // One manager serves every page; each call is given the target EditorView explicitly.
    private val compositionManager = CompositionManager(
        isWysiwygEnabled = isWysiwygEnabled,
        imageLoader = imageLoader,
        requestManager = requestManager,
        resourcesDelegate = resourcesDelegate,
        storyboardParams = storyboardParams
    )

    // aspectRatio and brandingColorsModel must be assigned before the first bind. aspectRatio is
    // read on every bind; brandingColorsModel is read only when themeSlideThumb is null.
    lateinit var aspectRatio: AspectRatio
    var hasBrandLogo: Boolean = false
    lateinit var brandingColorsModel: ColorsModel
    private var isEditorBlocked = false
    // bindBrandLogoView empties this whenever it hides the logo, so it has to be set again before
    // the logo can reappear.
    var brandLogoUrl: String = ""
    private val editorParentTouchInteraction = EditorParentTouchInteraction(this)

    private val scenes = mutableListOf<EditorStageUIModel>()

    // When empty, every ready page gets touch enabled on bind; otherwise only the page with this
    // id gets it, and only while isSceneReady is true.
    var currentSceneId = ""

    var themeSlideThumb: String? = null
        private set
    private var currentPosition = 0
    private var isSceneReady = true

    // Changed only through setTouchEnabled, which stores the requested value ANDed with
    // isSceneReady.
    var isTouchEnabled = isTouchEnabled
        private set

    // Container view of the owner that last ended a touch while locked; while it is non-null,
    // isInteractionAllowed refuses every scene.
    private var lockedTouchOwner: View? = null

    // Listeners that don't depend on position are set once per holder; the cast requires the
    // inflated item root to be an EditorContainerItemView.
    inner class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        init {
            (containerView as EditorContainerItemView).onClickOutsideOfElements = onClickOutside@{
                // While the editor is blocked, taps outside elements neither unlock swipes nor
                // report the end of the touch interaction.
                if (isEditorBlocked) {
                    return@onClickOutside
                }
                enableSwipes()
                touchInteraction(false)
            }
            containerView.findViewById<EditorView>(R.id.editor).setOnBrandLogoPlaceholderClickListener(onBrandLogoHolderClicked)
            containerView.findViewById<EditorView>(R.id.editor).setOnStageClickListener(onStageClicked)
            containerView.findViewById<EditorView>(R.id.editor).setOnClickOutsideOfElements(clickedOutsideOfElements)
        }
    }

    override fun getItemCount(): Int = scenes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_editor, parent, false)
        )

    //region render
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Full bind; the payload overload also ends up here when it receives no payloads.
        val item = scenes[position]

        val resources = holder.itemView.resources
        // Side margins apply only to the 9:16 ratio (see calculateMargin); every other ratio
        // resets them to 0.
        val margin = calculateMargin(resources)
        val params = holder.containerView.findViewById<EditorContainerItemView>(R.id.scene).layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(margin, 0, margin, 0)

        holder.containerView.findViewById<EditorView>(R.id.editor).setParentTouchInteraction(editorParentTouchInteraction)
        holder.containerView.findViewById<EditorView>(R.id.editor).setOnSizeChanged(onSizeChanged)
        holder.containerView.findViewById<FrameLayout>(R.id.editor_background_effects_progress).gone()

        holder.containerView.findViewById<EditorView>(R.id.editor).setStickerPositionMin(stickerPositionMin)
        holder.containerView.findViewById<EditorView>(R.id.editor).setStoryboardParams(storyboardParams)

        // Raises the page at currentPosition above its neighbours so it draws on top.
        holder.itemView.translationZ = if (position == currentPosition) {
            Float.MAX_VALUE
        } else {
            Float.MIN_VALUE
        }

        // A null preparingState means the scene is ready to edit; any other value shows the
        // preparation progress instead.
        when (val preparingState = item.preparingState) {
            null -> {
                holder.containerView.findViewById<AppCompatImageView>(R.id.scene_menu).apply {
                    setOnClickListener(SafeClickListener { onMenuClicked(item.id) })
                    bindSceneMenu(holder)
                }

                holder.containerView.findViewById<EditorView>(R.id.editor).visible()
                holder.containerView.findViewById<SceneProgressLayout>(R.id.progress_layout).gone()
                holder.containerView.findViewById<AppCompatImageView>(R.id.scene_prepare_cancel).gone()
                // For example, with currentSceneId "a" and isSceneReady true, only scene "a"
                // accepts touches; with an empty currentSceneId, every page does.
                holder.containerView.findViewById<EditorView>(R.id.editor)
                    .setTouchEnabled(currentSceneId.isEmpty() || (item.id == currentSceneId && isSceneReady))
                holder.containerView.findViewById<EditorView>(R.id.editor).isSelected = item.isSelected

                holder.containerView.setAspectRatio(aspectRatio)
                holder.containerView.findViewById<EditorView>(R.id.editor).forceLayoutChange()
                holder.containerView.findViewById<EditorView>(R.id.editor).setAspectRatio(aspectRatio)
                holder.containerView.findViewById<EditorView>(R.id.editor).setAutoDesignerRect(item.defaultTextPosition)
                // forceAutoLayout is one-shot: it is handed to the auto designer, then reset on
                // the shared model so later rebinds don't repeat it.
                holder.containerView.findViewById<EditorView>(R.id.editor).autoDesigner?.isClean = item.forceAutoLayout
                if (item.forceAutoLayout) {
                    item.forceAutoLayout = false
                }

                // A holder still tagged with this scene gets incremental sticker updates; a
                // recycled holder from another scene is retagged and gets its stickers set from
                // scratch.
                if (holder.containerView.findViewById<EditorView>(R.id.editor).sceneId == item.id) {
                    compositionManager.updateStickers(
                        stickers = item.stickers,
                        editor = holder.containerView.findViewById<EditorView>(R.id.editor),
                        eventPlayReady = item.eventPlayReady,
                        eventPlayProgress = item.eventPlayProgress,
                        eventPlayFinished = item.eventPlayFinished
                    )
                } else {
                    holder.containerView.findViewById<EditorView>(R.id.editor).sceneId = item.id
                    compositionManager.setStickers(
                        stickers = item.stickers,
                        eventPlayReady = item.eventPlayReady,
                        eventPlayProgress = item.eventPlayProgress,
                        eventPlayFinished = item.eventPlayFinished,
                        editor = holder.containerView.findViewById<EditorView>(R.id.editor)
                    )
                }
                holder.containerView.findViewById<EditorView>(R.id.editor).prepareTexture()
                // Only the current scene keeps a player; every other bound page releases its own.
                if (currentSceneId != item.id) {
                    holder.containerView.findViewById<EditorView>(R.id.editor).releasePlayer()
                } else {
                    holder.containerView.findViewById<EditorView>(R.id.editor).initPlayer()
                }

                if (item.stickers.isEmpty()) {
                    holder.containerView.findViewById<EditorView>(R.id.editor).setBrandLogoViewAdded(false)
                }
                bindBrandLogoView(holder, item)

                // With no theme thumbnail the editor background is the brand's primary colour;
                // otherwise the thumbnail is loaded into the theme graphics view.
                if (themeSlideThumb == null) {
                    holder.containerView.findViewById<ImageView>(R.id.themeGraphics).gone()
                    holder.containerView.findViewById<EditorView>(R.id.editor).setBackgroundColorStr(brandingColorsModel.primaryColor)
                } else {
                    holder.containerView.findViewById<ImageView>(R.id.themeGraphics).visible()
                    imageLoader.load(
                        into = holder.containerView.findViewById<ImageView>(R.id.themeGraphics),
                        url = themeSlideThumb.orEmpty()
                    )
                }

                val showSceneView = holder.containerView.findViewById<ConstraintLayout>(R.id.scene_show)
                // Clips the hidden-scene overlay to its own bounds
                showSceneView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRect(0, 0, showSceneView.width, showSceneView.height)
                    }
                }
                showSceneView.clipToOutline = true
                // The overlay is shown only for hidden scenes, and tapping it reports
                // onHiddenSceneClicked.
                showSceneView.visible(item.isHidden)
                showSceneView.setOnClickListener(SafeClickListener { onHiddenSceneClicked() })
            }

            else -> {
                // Invisible rather than gone, so the editor still takes part in layout while it
                // receives the aspect ratio and text rect.
                holder.containerView.findViewById<EditorView>(R.id.editor).invisible()

                holder.containerView.setAspectRatio(aspectRatio)
                val progressLayout = holder.containerView.findViewById<SceneProgressLayout>(R.id.progress_layout)
                progressLayout.setAspectRatio(aspectRatio)
                holder.containerView.findViewById<EditorView>(R.id.editor).setAspectRatio(aspectRatio)
                holder.containerView.findViewById<EditorView>(R.id.editor).setAutoDesignerRect(item.defaultTextPosition)

                holder.containerView.findViewById<ConstraintLayout>(R.id.scene_show).gone()

                holder.containerView.findViewById<AppCompatImageView>(R.id.scene_menu).gone()

                progressLayout.apply {
                    visible()
                    // The preview image is loaded only when the asset is an AssetUiModel; the
                    // progress value is always applied.
                    progress = preparingState.progress
                    (preparingState.asset as? AssetUiModel)?.let { asset -> loadImage(imageLoader, asset) }
                }
                holder.containerView.findViewById<AppCompatImageView>(R.id.scene_prepare_cancel).apply {
                    setOnClickListener(SafeClickListener { onCancelClicked(item.id) })
                    visible()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads this falls back to a full bind; otherwise the payloads are applied one
        // after another, in list order, to the bound views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is StagePayload.DeleteSticker -> {
                        compositionManager.removeSticker(payload.id, holder.containerView.findViewById<EditorView>(R.id.editor))
                    }

                    is StagePayload.AddSticker -> {
                        val sceneModel = scenes[position]
                        // `return` leaves the whole bind, so when the sticker is not yet in the
                        // scene model, any payloads after it in the same list are not applied.
                        val resource = sceneModel.stickers.firstOrNull { it.id == payload.id } ?: return

                        compositionManager.addSticker(
                            sticker = resource,
                            eventPlayReady = sceneModel.eventPlayReady,
                            eventPlayProgress = sceneModel.eventPlayProgress,
                            eventPlayFinished = sceneModel.eventPlayFinished,
                            editor = holder.containerView.findViewById<EditorView>(R.id.editor)
                        )
                    }

                    is StagePayload.StyleSlideThumb -> {
                        // Same background choice as the full bind, re-run when the theme thumbnail
                        // changes.
                        if (themeSlideThumb == null) {
                            holder.containerView.findViewById<ImageView>(R.id.themeGraphics).gone()
                            holder.containerView.findViewById<EditorView>(R.id.editor).setBackgroundColorStr(brandingColorsModel.primaryColor)
                        } else {
                            holder.containerView.findViewById<ImageView>(R.id.themeGraphics).visible()
                            imageLoader.load(
                                into = holder.containerView.findViewById<ImageView>(R.id.themeGraphics),
                                url = themeSlideThumb.orEmpty()
                            )
                        }
                    }

                    is StagePayload.UpdateVisibility -> {
                        holder.containerView.findViewById<ConstraintLayout>(R.id.scene_show).visible(payload.isHidden)
                    }

                    is StagePayload.UpdateTouchEnabled -> {
                        holder.containerView.findViewById<EditorView>(R.id.editor).setTouchEnabled(payload.isEnabled)
                    }

                    is StagePayload.UpdateTouchEnabledByPosition -> {
                        val sceneModel = scenes[position]
                        // Re-evaluated with the adapter fields as they are at bind time, not at
                        // the time of the notify call.
                        holder.containerView.findViewById<EditorView>(R.id.editor)
                            .setTouchEnabled(currentSceneId.isEmpty() || (sceneModel.id == currentSceneId && isSceneReady))
                    }

                    is StagePayload.UpdateMenuVisibility -> {
                        bindSceneMenu(holder)
                    }

                    is StagePayload.StopAllVideos -> {
                        holder.containerView.findViewById<EditorView>(R.id.editor).stopAllVideos()
                    }

                    is StagePayload.AutoLayout -> {
                        holder.containerView.findViewById<EditorView>(R.id.editor).autoDesignerInteraction.invalidateStickers(true)
                    }

                    is StagePayload.SeekTo -> {
                        holder.containerView.findViewById<EditorView>(R.id.editor).seekAllViewsTo(payload.seekTime, payload.isPlaying, payload.bubblesToDisplay)
                    }

                    is StagePayload.PlayScene -> {
                        holder.containerView.findViewById<EditorView>(R.id.editor).playScene(
                            payload.shouldPlay,
                            payload.playProgressEvent,
                            payload.playFinishedEvent,
                            payload.playReadyEvent,
                            payload.duration,
                            payload.startTime
                        )
                    }

                    is StagePayload.AddPlayer -> {
                        holder.containerView.findViewById<EditorView>(R.id.editor).initPlayer()
                    }

                    is StagePayload.EditorBlocked -> {
                        val sceneModel = scenes[position]
                        // Uses the blocked value carried by the payload for both the logo and the
                        // menu.
                        bindBrandLogoView(holder, sceneModel, payload.blocked)
                        bindSceneMenu(holder, payload.blocked)
                    }

                    is StagePayload.BackgroundEffectsProcessing -> {
                        holder.containerView.findViewById<FrameLayout>(R.id.editor_background_effects_progress).visibility = if (!payload.isProcessing) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    // The placeholder shows only when the editor is not blocked and there is no brand logo. The
    // logo image shows only when hasBrandLogo is true and a URL is set; otherwise the URL and the
    // image are cleared and the view is hidden.
    private fun bindBrandLogoView(holder: ViewHolder, item: EditorStageUIModel, isEditorBlocked: Boolean = this.isEditorBlocked) {
        holder.containerView.findViewById<EditorView>(R.id.editor).setShowBrandLogoPlaceholder(isEditorBlocked.not() && !hasBrandLogo)

        val brandLogo = holder.containerView.findViewById<AppCompatImageView>(R.id.scene_brand_logo)
        if (hasBrandLogo && brandLogoUrl.isNotEmpty()) {
            brandLogo.setOnClickListener(SafeClickListener { onBrandLogoHolderClicked(item.id) })
            imageLoader.load(
                into = brandLogo,
                url = brandLogoUrl
            )
            brandLogo.visible()
        } else {
            brandLogoUrl = ""
            brandLogo.setImageBitmap(null)
            brandLogo.gone()
        }
    }

    // The menu icon is visible only when the editor is not blocked and isSceneReady is true;
    // isSceneReady is one flag shared by all pages.
    private fun bindSceneMenu(holder: ViewHolder, isEditorBlocked: Boolean = this.isEditorBlocked) {
        holder.containerView.findViewById<AppCompatImageView>(R.id.scene_menu).apply {
            visibility = if (isEditorBlocked.not() && isSceneReady) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    // For 9:16 pages the content width is the pager height times the ratio value, and the leftover
    // width is split between the two sides, minus the pager padding. For example, a 1200 px pager
    // with a resized width of 1000 and a padding of 40 gives (200 / 2) - 40 = 60 px per side.
    private fun calculateMargin(resources: Resources) = if (aspectRatio == AspectRatio.R9x16) {
        val resizedWidth = (viewPagerSizeProvider.height * aspectRatio.value)
        (((viewPagerSizeProvider.width - resizedWidth) / 2).toInt()) - resources.getDimensionPixelOffset(R.dimen.viewpager_padding)
    } else {
        0
    }
    //endregion

    //region scene adapter methods
    fun updateAll(list: List<EditorStageUIModel>) {
        // The diff is computed against the old contents before they are replaced, and only then
        // are the updates dispatched, so RecyclerView sees a before/after pair.
        val callback = EditorDiffUtil(scenes, list)
        val result = DiffUtil.calculateDiff(callback)
        scenes.clear()
        scenes.addAll(list)
        result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    // Out-of-range positions are ignored; a valid one gets a full rebind with no payload.
    fun updateScene(sceneModel: EditorStageUIModel, position: Int) {
        if (position < 0 || position >= scenes.size) {
            return
        }
        scenes[position] = sceneModel
        notifyItemChanged(position)
    }

    // The readiness flag is adapter-wide; the given position then gets a touch refresh followed by
    // a menu visibility refresh.
    fun updateSceneReady(isSceneReady: Boolean, position: Int?) {
        this.isSceneReady = isSceneReady
        updateTouchEnabledByPosition(position)
        if (position == null || position < 0 || position >= scenes.size) {
            return
        }
        notifyItemChanged(position, StagePayload.UpdateMenuVisibility)
    }

    fun addScene(sceneModel: EditorStageUIModel, position: Int) {
        // A position equal to the list size is accepted and appends the scene.
        if (position < 0 || position > scenes.size) {
            return
        }
        scenes.add(position, sceneModel)
        notifyItemInserted(position)
    }

    // Only notifies the page; the sticker must already be in that scene model's sticker list, or
    // the payload handler skips it.
    fun addSticker(stickerId: String, sceneId: String) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.AddSticker(stickerId))
    }

    fun deleteSticker(stickerId: String, sceneId: String) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.DeleteSticker(stickerId))
    }

    // Nothing is notified when the value is unchanged.
    fun setThemeSlideThumb(value: String?) {
        if (value != themeSlideThumb) {
            themeSlideThumb = value
            updateThemeSlideThumb()
        }
    }

    private fun updateThemeSlideThumb() {
        for (i in 0..scenes.size) {
            notifyItemChanged(i, StagePayload.StyleSlideThumb)
        }
    }

    private fun updateTouchEnabled(isEnabled: Boolean) {
        for (i in 0..scenes.size) {
            notifyItemChanged(i, StagePayload.UpdateTouchEnabled(isEnabled))
        }
    }

    // For example, setTouchEnabled(true) while isSceneReady is false stores false and disables
    // touch on every page.
    fun setTouchEnabled(value: Boolean) {
        updateTouchEnabled(value && isSceneReady)
        isTouchEnabled = value && isSceneReady
    }

    fun updateTouchEnabledByPosition(position: Int?) {
        if (position == null || position < 0 || position >= scenes.size) {
            return
        }
        notifyItemChanged(position, StagePayload.UpdateTouchEnabledByPosition)
    }

    fun updateScenesVisibility(sceneIds: List<String>, isHidden: Boolean) {
        sceneIds.forEach { sceneId ->
            val index = scenes.indexOfFirst { it.id == sceneId }
            if (index < 0) {
                return
            }
            notifyItemChanged(index, StagePayload.UpdateVisibility(isHidden))
        }
    }

    fun stopVideos(sceneId: String) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.StopAllVideos)
    }

    fun forceAutoLayout(sceneId: String) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.AutoLayout)
    }

    fun seekTo(seekTime: StickerSeekTime, isPlaying: Boolean, sceneId: String, bubblesToDisplay: List<String>) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.SeekTo(seekTime, isPlaying, bubblesToDisplay))
    }

    // Sends PlayScene with shouldPlay set to true; pauseScene sends the same payload with false
    // and no events.
    fun playScene(sceneId: String, playReadyEvent: Event<Boolean>?, playProgressEvent: Event<Int>?, playFinishedEvent: Event<Unit>?, duration: Float?, startTime: Long?) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.PlayScene(true, playReadyEvent, playProgressEvent, playFinishedEvent, duration = duration, startTime = startTime))
    }

    fun pauseScene(sceneId: String) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) {
            return
        }
        notifyItemChanged(index, StagePayload.PlayScene(false))
    }

    fun addPlayer(position: Int?) {
        if (position == null || position < 0 || position >= scenes.size) {
            return
        }
        notifyItemChanged(position, StagePayload.AddPlayer)
    }

    // The field is updated before notifying, so later full binds use the new state as well, while
    // bound pages refresh their logo and menu through the payload.
    fun setEditorBlocked(value: Boolean) {
        isEditorBlocked = value
        notifyItemRangeChanged(0, scenes.size, StagePayload.EditorBlocked(value))
    }

    fun setBackgroundProcessing(isProcessing: Boolean, position: Int?) {
        if (position == null || position < 0 || position >= scenes.size) {
            return
        }
        notifyItemChanged(
            position, StagePayload.BackgroundEffectsProcessing(isProcessing)
        )
    }

    // Touch is allowed only when the editor is not blocked, adapter touch is enabled, the scene is
    // the current one and no owner holds a lock. Ending a touch while locked stores the owner and
    // reports touchInteraction(true), except for EmptyTouchAllowedOwner; ending it unlocked clears
    // the owner and reports false.
    private inner class EditorParentTouchInteraction(private val adapter: EditorStageAdapter) : ParentTouchInteraction {
        override fun isInteractionAllowed(sceneId: String): Boolean {
            return isEditorBlocked.not() && (adapter.isTouchEnabled && sceneId == currentSceneId) && lockedTouchOwner == null
        }

        override fun onTouchUp(owner: TouchEventOwner) {
            if (isEditorBlocked) {
                return
            }
            if (owner.isTouchLocked) {
                adapter.lockedTouchOwner = owner.containerView
                if (owner !is EmptyTouchAllowedOwner) {
                    touchInteraction(true)
                }
            } else {
                adapter.lockedTouchOwner = null
                touchInteraction(false)
            }
        }
    }

    /**
     * Enable swipe pager view
     */
    fun enableSwipes() {
        // Does nothing when no owner holds a touch lock; otherwise it passes that owner's view to
        // unlock.
        lockedTouchOwner?.let(editorParentTouchInteraction::unlock)
    }
    //endregion

}
