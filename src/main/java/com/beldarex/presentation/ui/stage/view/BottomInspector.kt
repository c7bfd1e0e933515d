/*
 * Bottom panel of the storyboard stage that swaps in one editor view at a time, each under its own
 * title, on top of a shared content container. Once init receives a StoryboardViewModel, an
 * adapter is stored whose members each forward to that view model. setInspectorContent then maps
 * an InspectorContent value to a concrete BaseInspectorContentView and a title, sizes the
 * container to that view's requested height, and hands the adapter to the view through its init.
 * An optional overlay view can be attached, tinted and shown or hidden, and is released when the
 * panel leaves the window.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.asElevation
import com.beldarex.presentation.ui.base.resolveThemeAttr
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.color.view.ColorsClipView
import com.beldarex.presentation.ui.format.view.AspectRatioClipView
import com.beldarex.presentation.ui.image.view.ImageStickerAnimationsClipView
import com.beldarex.presentation.ui.image.view.ImageStickerOpacityClipView
import com.beldarex.presentation.ui.image.view.ImageStickerRotateClipView
import com.beldarex.presentation.ui.image.view.ImageStickerScaleClipView
import com.beldarex.presentation.ui.stage.BackgroundEffectsContentView
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.viewmodel.AspectRatioClipContent
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffect
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffectsContent
import com.beldarex.presentation.ui.stage.viewmodel.ColorClipContent
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerAnimationClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerOpacityClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerRotateClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerScaleClipContent
import com.beldarex.presentation.ui.stage.viewmodel.InspectorContent
import com.beldarex.presentation.ui.stage.viewmodel.MediaBackgroundColorContent
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleAlignContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleAnimationContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleBackgroundContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleColorContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleFontContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleHighlightContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleOpacityContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleShadowContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleSizeContent
import com.beldarex.presentation.ui.stage.viewmodel.UndoRedoClipContent
import com.beldarex.presentation.ui.textstyle.view.TextStyleAlignView
import com.beldarex.presentation.ui.textstyle.view.TextStyleBackgroundView
import com.beldarex.presentation.ui.textstyle.view.TextStyleColorView
import com.beldarex.presentation.ui.textstyle.view.TextStyleFontView
import com.beldarex.presentation.ui.textstyle.view.TextStyleHighlightView
import com.beldarex.presentation.ui.textstyle.view.TextStyleOpacityView
import com.beldarex.presentation.ui.textstyle.view.TextStyleShadowView
import com.beldarex.presentation.ui.textstyle.view.TextStyleSizeView
import com.beldarex.presentation.ui.textstyle.view.TextStyleStyleView
import com.beldarex.presentation.ui.undo_redo.UndoRedoClipView
import com.beldarex.presentation.util.views.findById

/**
 * Children are stacked vertically from view_bottom_inspector. Attribute reading, elevation and
 * clickability are all settled in the constructor, before any content is set.
 */
class BottomInspector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Held only between attachOverlay and onDetachedFromWindow; while it is null, showOverlay and
     * hideOverlay do nothing.
     */
    private var overlay: View? = null
    /**
     * Read once from the showBackgroundDarkness XML attribute and defaults to false. It only
     * matters when attachOverlay runs, so changing it later has no effect on an overlay that is
     * already attached.
     */
    private var showBackgroundDarkness = false
    /**
     * Stays null until init runs and again after resetInteraction. Whatever value it holds at the
     * time is what setInspectorContent passes to the new content view.
     */
    var viewModelInteraction: ViewModelInteraction? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_bottom_inspector, this)
        // Attributes are only read when the view is inflated from XML; with a null set, the
        // darkness flag keeps its false default.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.BottomInspector, 0, 0)
            array.apply {
                // The TypedArray is recycled right after this single read so it goes back to the
                // pool.
                showBackgroundDarkness = getBoolean(R.styleable.BottomInspector_showBackgroundDarkness, false)
            }.recycle()
        }
        resolveTheme()

        // A clickable view consumes touches in onTouchEvent, so taps that no child handles stop at
        // the panel instead of reaching views behind it.
        isClickable = true
        isFocusable = true
    }

    /**
     * While this is true, onInterceptTouchEvent claims every touch event for the panel itself.
     */
    private var isAnimating = false

    /**
     * Returning true takes the gesture away from the children: they receive a cancel, and later
     * events in that gesture go to this view's onTouchEvent. Otherwise LinearLayout's default
     * interception applies.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isAnimating) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    private fun resolveTheme() {
        // Resolves the elevation attribute from the current theme and applies it to this view.
        resolveThemeAttr(R.attr.elevation).asElevation(this)
    }

    /**
     * The tint is applied only when the XML flag asked for it. Showing and hiding the overlay is
     * left to showOverlay and hideOverlay.
     */
    fun attachOverlay(overlay: View) {
        this.overlay = overlay
        if (showBackgroundDarkness) overlay.setBackgroundColor(context.getColor(R.color.core_black_40))
    }

    /**
     * Must run before setInspectorContent, or content views receive a null interaction. Calling it
     * again replaces the adapter with one bound to the new view model.
     */
    fun init(viewModel: StoryboardViewModel) {
        viewModelInteraction = getInteraction(viewModel)
    }

    /**
     * Dropping the reference keeps the detached panel from holding the overlay; afterwards both
     * overlay toggles are no-ops until attachOverlay is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        overlay = null
    }

    /**
     * Content created after this receives null; views already built keep whatever they were given
     * earlier.
     */
    fun resetInteraction() {
        viewModelInteraction = null
    }

    /**
     * Unlike setInspectorContent, the container is not resized, so the custom view gets whatever
     * height the last prepared content left.
     */
    fun setCustomContent(view: View, @StringRes titleRes: Int) = add(view, titleRes)

    /**
     * Every property is a getter, so each read asks the view model for its current state rather
     * than a snapshot taken when the adapter was built.
     */
    private fun getInteraction(viewModel: StoryboardViewModel) =
        object : ViewModelInteraction {
            override fun analyticsFlow(): AnalyticsFlowType =
                viewModel.analyticsFlow

            override fun changeAspectRatio(ratio: AspectRatio) =
                viewModel.changeAspectRatio(ratio)

            override fun changeBrandColors(brandingColorsModel: ColorsModel) =
                viewModel.changeBrandColors(brandingColorsModel)

            override fun changeImageElementBgColor(elementId: String, color: String) =
                viewModel.changeImageElementBgColor(elementId, color)

            override fun changeImageStickerAnimation(
                elementId: String,
                sceneId: String,
                animation: StickerAnimation,
            ) =
                viewModel.changeImageStickerAnimation(elementId, sceneId, animation)

            override fun changeImageStickerBgAlpha(elementId: String, sceneId: String, opacity: Int) =
                viewModel.changeImageStickerBgAlpha(elementId, sceneId, opacity)

            override fun changeTextStyleAlign(elementId: String, align: String) =
                viewModel.changeTextStyleAlign(elementId, align)

            override fun changeTextStyleBgColor(elementId: String, color: String, opacity: Int) =
                viewModel.changeTextStyleBgColor(elementId, color, opacity)

            override fun changeTextStyleElementOpacity(elementId: String, opacity: Int) =
                viewModel.changeTextStyleElementOpacity(elementId, opacity)

            override fun changeTextStyleFontColor(elementId: String, color: String) =
                viewModel.changeTextStyleFontColor(elementId, color)

            override fun changeTextStyleHighlightColor(elementId: String, color: String) =
                viewModel.changeTextStyleHighlightColor(elementId, color)

            override fun changeVideoElementBgColor(elementId: String, color: String) =
                viewModel.changeVideoElementBgColor(elementId, color)

            // May be null. brandingColors below reads a separate, non-null path on
            // storyboard.branding.
            override val brandColors: ColorsModel? get() =
                viewModel.storyboard.brandColors

            override val brandFont: String? get() =
                viewModel.storyboard.brandFont

            override val brandingColors: ColorsModel get() =
                viewModel.storyboard.branding.colors

            override val colorCrayonsList: List<String> get() =
                viewModel.colorCrayons

            override val colorPalettesList: List<ColorsModel> get() =
                viewModel.colorPalettes

            override val currentElement: StickerUIModel? get() =
                viewModel.currentSelectedElement

            override val extraDeprecatedColors: ColorsModel? get() =
                viewModel.storyboard.extraDeprecatedColors

            override val fontsList: List<Font> get() =
                viewModel.fonts

            // Passed on as the view model's event object itself, not as a copy, so consumers share
            // its handled state.
            override val ratioUpdatedEvent: Event<Unit> get() =
                viewModel.ratioUpdated

            override val stickerScaleMax: Int get() =
                viewModel.storyboardParams.stickerScaleMax

            override val stickerScaleMin: Int get() =
                viewModel.storyboardParams.stickerScaleMin

            override val stickersList: List<StickerModel> get() =
                viewModel.stickers

            override val storyboardParameters: StoryboardParams get() =
                viewModel.storyboardParams

            override val undoRedoUpdatedEvent: Event<Unit> get() =
                viewModel.undoRedoUpdated

            override fun handleEffectAddition(
                elementId: String,
                effect: BackgroundEffect,
                completion: (CompositionLayersUI) -> Unit,
            ) =
                viewModel.handleEffectAddition(elementId, effect, completion)

            // Turns a back step from the opacity screen into the background screen. For example,
            // when the menu shows TextStyleOpacityContent, it hides the inspector, shows
            // TextStyleBackgroundContent and returns true; for any other content it does nothing
            // and returns false. The hide and show calls go through this adapter to the view
            // model.
            override fun handleTextBgOpacityInspectorOpened(): Boolean =
                if (viewModel.inspectorMenuContent.value == TextStyleOpacityContent) {
                    hideInspector()
                    showInspector(TextStyleBackgroundContent)
                    true
                } else {
                    false
                }

            override fun hasElement(): Boolean =
                viewModel.hasElement()

            // The history flags are nullable observable values, so an unset value counts as no
            // step available.
            override fun hasNextInHistory(): Boolean =
                viewModel.historyIterator.hasNext.value ?: false

            override fun hasPreviousInHistory(): Boolean =
                viewModel.historyIterator.hasPrevious.value ?: false

            override fun hideInspector() =
                viewModel.hideInspector()

            // Modifying is allowed only when a scene is present and none of its stickers is being dragged
            override val isAllowedModifyElement: Boolean get() =
                viewModel.currentStageScene?.stickers?.let { stickers ->
                    stickers.isEmpty() || stickers.none { it.drag }
                } ?: false

            // The three ratio checks each compare against a different Ratio constant, so at most
            // one of them is true; all three are false for any other ratio.
            override val isLandscape: Boolean get() =
                viewModel.storyboard.ratio == Ratio.LANDSCAPE

            override val isPortrait: Boolean get() =
                viewModel.storyboard.ratio == Ratio.PORTRAIT

            // Recomputed by the view model on every read.
            override val isSceneUploadingActive: Boolean get() =
                viewModel.isSceneUploadActive()

            override val isSquare: Boolean get() =
                viewModel.storyboard.ratio == Ratio.SQUARE

            override fun navigateToBrand(brandRequestCode: BrandRequestCode) =
                viewModel.navigateToBrand(brandRequestCode)

            override fun redoClicked() =
                viewModel.redoClicked()

            override fun showInspector(content: InspectorContent) =
                viewModel.showInspector(content)

            override fun showSceneCreationProgressMessage() =
                viewModel.showSceneCreationProgressMessage()

            override fun undoClicked() =
                viewModel.undoClicked()
        }

    /**
     * In practice this hides the overlay only when it is currently visible. A null overlay passes
     * the first check, but the safe call then does nothing.
     */
    fun hideOverlay() {
        if (overlay == null || overlay?.visibility == VISIBLE)
            overlay?.gone()
    }

    /**
     * Mirror of hideOverlay: the overlay is made visible only if it is not already visible, and a
     * null overlay is ignored.
     */
    fun showOverlay() {
        if (overlay == null || overlay?.visibility != VISIBLE)
            overlay?.visible()
    }

    /**
     * Any content type that is not listed returns early, leaving the current title, height and
     * child untouched. Two pairs of branches share a title string: fill for media background and
     * text background, and the animation clip title for text animation and image sticker
     * animation.
     */
    fun setInspectorContent(view: InspectorContent) {
        val inspectorView: BaseInspectorContentView

        // Each branch builds a fresh view and calls prepareContent first, so the title and
        // container height are in place before the view is attached below.
        when (view) {
            is MediaBackgroundColorContent -> {
                inspectorView = MediaBackgroundColorView(context)
                prepareContent(inspectorView, R.string.core_text_style_fill)
            }
            is BackgroundEffectsContent -> {
                inspectorView = BackgroundEffectsContentView(context)
                prepareContent(inspectorView, R.string.code_sticker_effect_title)
            }
            is TextStyleAnimationContent -> {
                // Text animation content is shown by the style view, not by a dedicated animation
                // view.
                inspectorView = TextStyleStyleView(context)
                prepareContent(inspectorView, R.string.code_sticker_animation_clip)
            }
            is TextStyleColorContent -> {
                inspectorView = TextStyleColorView(context)
                prepareContent(inspectorView, R.string.core_text_style_color)
            }
            is TextStyleBackgroundContent -> {
                inspectorView = TextStyleBackgroundView(context)
                prepareContent(inspectorView, R.string.core_text_style_fill)
            }
            is TextStyleHighlightContent -> {
                inspectorView = TextStyleHighlightView(context)
                prepareContent(inspectorView, R.string.core_text_style_highlight)
            }
            is TextStyleFontContent -> {
                inspectorView = TextStyleFontView(context)
                prepareContent(inspectorView, R.string.core_scene_bottom_menu_fonts)
            }
            is TextStyleOpacityContent -> {
                inspectorView = TextStyleOpacityView(context)
                prepareContent(inspectorView, R.string.core_text_style_opacity)
            }
            is TextStyleShadowContent -> {
                inspectorView = TextStyleShadowView(context)
                prepareContent(inspectorView, R.string.core_text_style_shadow)
            }
            is TextStyleAlignContent -> {
                inspectorView = TextStyleAlignView(context)
                prepareContent(inspectorView, R.string.core_text_style_align)
            }
            is TextStyleSizeContent -> {
                inspectorView = TextStyleSizeView(context)
                prepareContent(inspectorView, R.string.core_text_style_size)
            }

            is ImageStickerRotateClipContent -> {
                inspectorView = ImageStickerRotateClipView(context)
                prepareContent(inspectorView, R.string.core_sticker_rotate_clip)
            }

            is ImageStickerOpacityClipContent -> {
                inspectorView = ImageStickerOpacityClipView(context)
                prepareContent(inspectorView, R.string.core_sticker_opacity_clip)
            }

            is ImageStickerScaleClipContent -> {
                inspectorView = ImageStickerScaleClipView(context)
                prepareContent(inspectorView, R.string.core_sticker_scale_clip)
            }

            is ImageStickerAnimationClipContent -> {
                inspectorView = ImageStickerAnimationsClipView(context)
                prepareContent(inspectorView, R.string.code_sticker_animation_clip)
            }

            is AspectRatioClipContent -> {
                inspectorView = AspectRatioClipView(context)
                prepareContent(inspectorView, R.string.core_aspect_ratio_clip)
            }

            is UndoRedoClipContent ->  {
                inspectorView = UndoRedoClipView(context)
                prepareContent(inspectorView, R.string.core_undo_redo)
            }

            is ColorClipContent -> {
                inspectorView = ColorsClipView(context)
                prepareContent(inspectorView, R.string.core_colors_clip)
            }

            else -> return
        }
        // The old child is removed before the new one is added, so the container never holds more
        // than one view from this path. The view that init returns, not inspectorView itself, is
        // what gets added.
        findById<ConstraintLayout>(R.id.inspector_content).removeAllViews()
        findById<ConstraintLayout>(R.id.inspector_content).addView(inspectorView.init(viewModelInteraction))
    }

    // Sets the title and resizes the content container to the height the inspector view asks for
    private fun prepareContent(contentView: BaseInspectorContentView, @StringRes title: Int) {
        // The title is written here, before the new content is attached.
        findById<AppCompatTextView>(R.id.inspector_title).text = context.getString(title)
        val container = findById<ConstraintLayout>(R.id.inspector_content)
        // The height comes from the content view's own dimension resource and is converted to
        // pixels for the current display density.
        val height = resources.getDimensionPixelSize(contentView.desiredContentHeightResId)
        // If the container has no layout params yet, the resize is skipped. Params are assigned
        // back only when the height really changes, because that assignment requests a new layout.
        // For example, moving from a 300px view to one asking for 240px sets 240 and relays out;
        // reopening the same 240px view leaves the params alone.
        container.layoutParams?.let { params ->
            if (height != params.height) {
                params.height = height
                container.layoutParams = params
            }
        }
    }

    /**
     * Backs setCustomContent. It shares the title-and-replace steps with setInspectorContent but
     * has no interaction handoff and no height change.
     */
    private fun add(contentView: View, @StringRes title: Int) {
        findById<AppCompatTextView>(R.id.inspector_title).text = context.getString(title)
        findById<ConstraintLayout>(R.id.inspector_content).removeAllViews()
        findById<ConstraintLayout>(R.id.inspector_content).addView(contentView)
    }
}
