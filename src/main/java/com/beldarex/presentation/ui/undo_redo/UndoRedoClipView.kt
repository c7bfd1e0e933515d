/*
 * Shows a bottom menu with undo and redo entries whose clicks go to the view model. Each entry's
 * icon and enabled state follow whether the view model's history has a previous or next step.
 * init() builds the menu first, then subscribes to the undo/redo event so that every update
 * rebuilds it. The subscription is registered only while the view is attached to a window.
 */
package com.beldarex.presentation.ui.undo_redo

import android.content.Context
import android.util.SparseArray
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.BottomMenu
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView

class UndoRedoClipView @JvmOverloads constructor(context: Context) : BaseInspectorContentView(context) {

    init {
        inflate(context, R.layout.view_bottom_menu, this)
    }

    /**
     * Undo counts as disabled when no view model interaction is set, and redo below does the same.
     */
    private fun isUndoEnabled() = viewModelInteraction?.hasPreviousInHistory() ?: false

    private fun isRedoEnabled() = viewModelInteraction?.hasNextInHistory() ?: false

    /**
     * Each flag is queried twice per item, once for the icon and once for isEnabled, so both come
     * from the history at the moment the list is built.
     */
    private fun items() = listOf(
        BottomMenu.Item(
            title = R.string.core_undo,
            icon = if (isUndoEnabled()) R.drawable.ic_undo else R.drawable.ic_undo_disabled,
            isEnabled = isUndoEnabled(),
            false
        ) {
            viewModelInteraction?.undoClicked()
        },
        BottomMenu.Item(
            title = R.string.core_redo,
            icon = if (isRedoEnabled()) R.drawable.ic_redo else R.drawable.ic_redo_disabled,
            isEnabled = isRedoEnabled(),
            false
        ) {
            viewModelInteraction?.redoClicked()
        }
    )

    private fun initBottomMenu() {
        findViewById<BottomMenu>(R.id.bottom_menu).apply {
            items().forEach(this::addItem)
            useLayout(R.layout.item_scene_inspector)
            build(false)
        }
    }

    /**
     * The menu is built before subscribing, so it shows the current history even if no update
     * event ever arrives; the call returns this view.
     */
    override fun init() = apply {
        initBottomMenu()

        viewModelInteraction?.apply {
            val event = undoRedoUpdatedEvent
            val eventBinderKey = R.id.viewEventBinder
            // Listeners bound to this view are kept in its tag, keyed by event, so a repeated init replaces the old one
            val eventMap = getTag(eventBinderKey) as? SparseArray<Any> ?: SparseArray<Any>()
            val hashCode = event.hashCode()

            (eventMap[hashCode] as? Event.Listener<Unit>)?.also { listener ->
                event.unregisterListener(listener)
                eventMap.remove(hashCode)
            }

            object : Event.Listener<Unit> {
                override fun onChanged(value: Unit) {
                    value as Unit
                    initBottomMenu()
                }
            }.also { listener ->
                if (isAttachedToWindow) event.registerListener(listener)
                eventMap.put(hashCode, listener)
                setTag(eventBinderKey, eventMap)
            }.also { listener ->
                addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        eventMap.put(hashCode, listener)
                        event.registerListener(listener)
                    }

                    // Detaching unregisters the listener and drops its map entry, and reattaching
                    // restores both, so the menu is rebuilt only while the view is attached.
                    override fun onViewDetachedFromWindow(view: View) {
                        event.unregisterListener(listener)
                        eventMap.remove(hashCode)
                    }
                })
            }
        }
    }
}
