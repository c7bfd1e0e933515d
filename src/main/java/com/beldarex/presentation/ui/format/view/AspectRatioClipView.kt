/*
 * Shows an inspector panel with a bottom menu of three aspect-ratio choices and keeps the
 * highlighted choice in step with the view model. init() builds the menu from
 * viewModelInteraction's portrait, square and landscape flags, then subscribes to
 * ratioUpdatedEvent so each ratio update rebuilds it. Taps go back to the view model through
 * changeAspectRatio, and the update listener is registered with the event only while the view is
 * attached to a window.
 */
package com.beldarex.presentation.ui.format.view

import android.content.Context
import android.util.SparseArray
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.BottomMenu
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.util.views.findById

internal class AspectRatioClipView(
    context: Context
) : BaseInspectorContentView(context) {

    init {
        inflate(context, R.layout.view_bottom_menu, this)
    }

    /**
     * Forwards the choice to the view model; with no viewModelInteraction set, the tap does
     * nothing.
     */
    private fun changeAspectRatio(aspectRatio: AspectRatio) {
        viewModelInteraction?.changeAspectRatio(aspectRatio)
    }

    /**
     * Builds the items in portrait, square, landscape order; each selected flag is read at build
     * time, so the menu must be rebuilt to show a later ratio change.
     */
    private fun items(): List<BottomMenu.Item> {
        return listOf(
            BottomMenu.Item(
                R.string.core_aspect_ratio_portrait,
                R.drawable.ic_ratio_portrait,
                isSelected = isPortrait(),
                onClick = { changeAspectRatio(AspectRatio.R9x16) }),
            BottomMenu.Item(R.string.core_aspect_ratio_square,
                R.drawable.ic_ratio_square,
                isSelected = isSquare(),
                onClick = { changeAspectRatio(AspectRatio.R1x1) }),
            BottomMenu.Item(
                R.string.core_aspect_ratio_landscape,
                R.drawable.ic_ratio_landscape,
                isSelected = isLandscape(),
                onClick = { changeAspectRatio(AspectRatio.R16x9) }),
        )
    }

    /**
     * A missing viewModelInteraction counts as not selected, so with no view model no item is
     * highlighted.
     */
    private fun isPortrait() = viewModelInteraction?.isPortrait ?: false

    private fun isSquare() = viewModelInteraction?.isSquare ?: false

    private fun isLandscape() = viewModelInteraction?.isLandscape ?: false

    /**
     * Must run after viewModelInteraction is set: with it null, the menu is built with nothing
     * selected and no update listener is attached.
     */
    override fun init(): BaseInspectorContentView = apply {
        initBottomMenu()
        viewModelInteraction?.ratioUpdatedEvent?.let { event ->
            // Listeners are kept in a view tag keyed by the event's hash, so a rebind replaces the old one
            @Suppress("UNCHECKED_CAST")
            val listeners: SparseArray<Any> =
                (getTag(R.id.viewEventBinder) as? SparseArray<Any>) ?: SparseArray()
            val eventKey = event.hashCode()
            @Suppress("UNCHECKED_CAST")
            (listeners.get(eventKey) as? Event.Listener<Unit>)?.let {
                event.unregisterListener(it)
                listeners.remove(eventKey)
            }
            val listener = object : Event.Listener<Unit> {
                override fun onChanged(value: Unit) {
                    initBottomMenu()
                }
            }
            // Registers at once only if already attached; otherwise onViewAttachedToWindow below
            // does it, so the event holds the listener only while the view is on screen.
            if (isAttachedToWindow) {
                event.registerListener(listener)
            }
            listeners.put(eventKey, listener)
            setTag(R.id.viewEventBinder, listeners)
            // Re-registers on each attach and drops the listener on detach, keeping the tag array
            // in step with what the event currently holds.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    listeners.put(eventKey, listener)
                    event.registerListener(listener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    event.unregisterListener(listener)
                    listeners.remove(eventKey)
                }
            })
        }
    }

    /**
     * Adds the current items, applies the inspector item layout and builds the menu; runs from
     * init() and again on every ratioUpdatedEvent.
     */
    private fun initBottomMenu() {
        with(findById<BottomMenu>(R.id.bottom_menu)) {
            items().forEach { addItem(it) }
            useLayout(R.layout.item_scene_inspector)
            build(false)
        }
    }
}
