/*
 * Switches a stage toolbar between its default, media and sticker option containers according to a
 * ToolbarState, and also shows the loading, preview and scene-count details. setState is the
 * single entry point for container changes. It remembers the last default, media or sticker state,
 * so setPrevState can restore it after UNDO_REDO_SELECTED hides everything. It does nothing while
 * the view is disabled, which is why setEnabled resets to DEFAULT before disabling. In the sticker
 * state, an optional Event sets the z-order button icons through a listener that is registered and
 * removed as the view attaches to and detaches from the window.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.ZIndexEnabled

class StageToolbarView(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs) {

    /**
     * Last applied container state. UNDO_REDO_SELECTED never writes here, so this field keeps the
     * state to return to.
     */
    private var state: ToolbarState = ToolbarState.DEFAULT
    /**
     * The undo buttons of all three containers, collected in init, so setLoading can hide them
     * together whichever container is showing.
     */
    var undoBtnIds: MutableList<View> = ArrayList()

    /**
     * While this is true, setLoading ignores its calls and leaves the buttons as they are.
     */
    private var inspectorOpen = false

    init {
        View.inflate(context, R.layout.view_toolbar_stage, this)
        // Applies DEFAULT right after inflation so only the default container is visible. It must
        // follow inflate, because setState looks up the containers by id.
        setState(state)
        undoBtnIds.addAll(
            listOf(
                findViewById<ImageView>(R.id.media_options_undo_btn),
                findViewById<ImageView>(R.id.sticker_options_undo_btn),
                findViewById<ImageView>(R.id.default_options_undo_btn)
            )
        )
    }

    /**
     * Only the drawables change: each z-order button gets its normal icon when the matching flag
     * is true and its disabled icon otherwise.
     */
    private fun setUpZIndexButtons(zIndexEnabled: ZIndexEnabled) {
        val upButton = findViewById<ImageView>(R.id.sticker_options_z_order_up_btn)
        upButton.setImageResource(
            if (zIndexEnabled.upEnabled) R.drawable.ic_layer_up
            else R.drawable.ic_layer_up_disabled
        )
        val downButton = findViewById<ImageView>(R.id.sticker_options_z_order_down_btn)
        downButton.setImageResource(
            if (zIndexEnabled.downEnabled) R.drawable.ic_layer_down
            else R.drawable.ic_layer_down_disabled
        )
    }

    override fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            // This must run before super.setEnabled(false). Once the view is disabled, setState
            // returns at once, and the toolbar would keep showing its sticker or media container.
            setState(ToolbarState.DEFAULT)
            findViewById<SceneCountView>(R.id.scene_count_view).visibility = View.GONE
            findViewById<ImageView>(R.id.default_options_undo_btn).isActivated = false
        } else {
            findViewById<SceneCountView>(R.id.scene_count_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.default_options_undo_btn).isActivated = true
        }
        super.setEnabled(enabled)
    }

    /**
     * Hides the undo buttons, the scene count container and the preview button while loading, and
     * shows them again when loading ends.
     */
    fun setLoading(isLoading: Boolean) {
        if (inspectorOpen) return
        undoBtnIds.forEach { it.visible(!isLoading) }
        findViewById<FrameLayout>(R.id.scene_count_view_container).visible(!isLoading)
        findViewById<PreviewButtonView>(R.id.preview_btn).visible(!isLoading)
    }

    /**
     * Re-applies the stored state. For example, with state STICKER_SELECTED,
     * setState(UNDO_REDO_SELECTED) hides all containers but keeps the state, and this call shows
     * the sticker container again. No Event is passed, so the z-order icons are not refreshed
     * here.
     */
    fun setPrevState() {
        setState(state)
    }

    fun setPreviewButtonLoading(isLoading: Boolean) {
        findViewById<PreviewButtonView>(R.id.preview_btn).setLoading(isLoading)
    }

    fun setPreviewDisabledState(disabled: Boolean) {
        findViewById<PreviewButtonView>(R.id.preview_btn).isEnabled = !disabled
    }

    fun setSceneCount(sceneCount: Int) {
        findViewById<SceneCountView>(R.id.scene_count_view)
            .setSceneCount(sceneCount.toString())
    }

    fun setState(toolbarState: ToolbarState, zIndexManagerEvent: Event<ZIndexEnabled>? = null) {
        // A disabled toolbar ignores every state change, including the one from setPrevState.
        if (!this.isEnabled) return
        when (toolbarState) {
            ToolbarState.DEFAULT -> {
                state = toolbarState
                findViewById<ConstraintLayout>(R.id.toolbar_stage_sticker_options_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_media_options_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_default_container).makeVisible()
            }
            ToolbarState.MEDIA_SELECTED -> {
                state = toolbarState
                findViewById<ConstraintLayout>(R.id.toolbar_stage_sticker_options_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_default_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_media_options_container).makeVisible()
            }
            ToolbarState.STICKER_SELECTED -> {
                state = toolbarState
                // Without an event the sticker container still shows, and the z-order icons stay
                // as they were last set.
                zIndexManagerEvent?.let {
                    // Applies the event's current value at once, so the icons are right before any
                    // change arrives.
                    it.value?.let { zIndexEnabled ->
                        setUpZIndexButtons(zIndexEnabled)
                    }
                    // One listener per event is kept in the view tag and follows the view's attach state
                    @Suppress("UNCHECKED_CAST")
                    val listenerMap = getTag(R.id.viewEventBinder) as? SparseArray<Event.Listener<ZIndexEnabled>>
                        ?: SparseArray()
                    // The event's hashCode keys the map. A repeat call with the same event finds
                    // its earlier listener and unregisters it instead of stacking a second one.
                    val id = it.hashCode()
                    @Suppress("UNCHECKED_CAST")
                    val existingRegisteredListener = listenerMap[id] as? Event.Listener<ZIndexEnabled>
                    if (existingRegisteredListener != null) {
                        it.unregisterListener(existingRegisteredListener)
                        listenerMap.remove(id)
                    }
                    val listener = object : Event.Listener<ZIndexEnabled> {
                        override fun onChanged(value: ZIndexEnabled) {
                            setUpZIndexButtons(value)
                        }
                    }
                    // If the view is not yet attached, registration waits for
                    // onViewAttachedToWindow below.
                    if (isAttachedToWindow) {
                        it.registerListener(listener)
                    }
                    listenerMap[id] = listener
                    setTag(R.id.viewEventBinder, listenerMap)
                    // Ties the listener to the view's attachment. Detaching unregisters it and
                    // drops it from the map, and reattaching adds it back, so a detached toolbar
                    // gets no z-order updates.
                    addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            listenerMap[id] = listener
                            it.registerListener(listener)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            it.unregisterListener(listener)
                            listenerMap.remove(id)
                        }
                    })
                }
                findViewById<ConstraintLayout>(R.id.toolbar_stage_media_options_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_default_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_sticker_options_container).makeVisible()
            }
            // Hides every container and leaves the state field unchanged, so setPrevState can
            // bring the previous container back.
            ToolbarState.UNDO_REDO_SELECTED -> {
                findViewById<ConstraintLayout>(R.id.toolbar_stage_media_options_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_default_container).makeGone()
                findViewById<ConstraintLayout>(R.id.toolbar_stage_sticker_options_container).makeGone()
            }
            else -> {
            }
        }
    }

    fun setTotalDuration(duration: String) {
        findViewById<PreviewButtonView>(R.id.preview_btn).setDuration(duration)
    }
}
