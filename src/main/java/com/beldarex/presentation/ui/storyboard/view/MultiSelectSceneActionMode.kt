/*
 * Runs the contextual action mode for selecting several scenes at once. When the framework creates
 * the mode, onCreateActionMode stores the mode and menu, inflates the menu, hides every item and
 * calls the opened callback. While the mode is open, updateSelectedState sets the subtitle and the
 * show, hide and delete items from the scene list. A clicked item is passed to the click callback
 * and then ends the mode. onDestroyActionMode clears the stored mode and menu and calls the closed
 * callback, and removeCallbacks drops all three lambdas.
 */
package com.beldarex.presentation.ui.storyboard.view

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

internal class MultiSelectSceneActionMode(
    private val context: Context,
    private var onMultiSelectOpened: ((Menu) -> Unit)?,
    private var onItemClicked: ((Int) -> Unit)?,
    private var onMultiSelectClosed: (() -> Unit)?
) : ActionMode.Callback {

    /**
     * Lazy, so the theme colour is looked up only when an item first needs a tint.
     */
    private val colorEnabled by lazy {
        context.themeColor(R.attr.colorPrimary)
    }

    private val colorDisabled by lazy {
        context.themeColor(R.attr.color_secondary_2)
    }

    private var mode: ActionMode? = null
    private var menu: Menu? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        this.mode = mode
        this.menu = menu

        mode.menuInflater.inflate(R.menu.menu_multi_select_storyboard, menu)

        // Runs after inflation so that the stored menu is set. Items stay hidden until
        // updateSelectedState reveals them.
        resetState()
        onMultiSelectOpened?.invoke(menu)

        return true
    }

    /**
     * Returning false reports no change here, because item updates come from updateSelectedState.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
        onItemClicked?.invoke(menuItem.itemId)
        // Finishing the mode after any click leads to onDestroyActionMode, so the closed callback
        // also fires.
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        this.mode = null
        menu = null
        onMultiSelectClosed?.invoke()
    }

    /**
     * Updates the action mode subtitle and menu items for the selected scenes
     */
    fun updateSelectedState(scenes: List<SceneUIModel>) {
        val selected = scenes.filter { it.checked }
        if (selected.isEmpty()) {
            resetState()
        } else {
            mode?.subtitle = selected.size.toString()

            // If the menu or an item is missing, the method returns early and the later items keep
            // their previous state.
            val menu = menu ?: return

            val actionShow = menu.findItem(R.id.action_show) ?: return
            // Show appears only when all selected scenes are hidden. Otherwise Hide appears in its
            // place.
            val active = selected.all { it.hidden }
            actionShow.isVisible = active

            val actionHide = menu.findItem(R.id.action_hide) ?: return
            actionHide.isVisible = active.not()
            // Hide stays enabled only while some scene is neither selected nor hidden. For
            // example, with 3 scenes, 1 selected and another hidden, the count is 2, which is less
            // than 3, so Hide is enabled.
            val selectedAndHiddenHidden = scenes.count { it.checked || it.hidden }
            val enableHide = selectedAndHiddenHidden < scenes.size
            setItemEnabled(actionHide, enableHide)

            val actionDelete = menu.findItem(R.id.action_delete) ?: return
            actionDelete.isVisible = true
            // Delete is disabled when every scene is selected.
            val enableDelete = selected.size != scenes.size
            setItemEnabled(actionDelete, enableDelete)
        }
    }

    fun removeCallbacks() {
        onMultiSelectOpened = null
        onItemClicked = null
        onMultiSelectClosed = null
    }

    private fun setItemEnabled(menuItem: MenuItem, isEnabled: Boolean) {
        val tintColor = if (isEnabled) {
            colorEnabled
        } else {
            colorDisabled
        }

        with(menuItem) {
            setEnabled(isEnabled)
            // Mutating first keeps the tint off other users of the same drawable.
            icon?.mutate()?.setTint(tintColor)
        }
    }

    private fun resetState() {
        mode?.setTitle(R.string.core_multi_select_title)

        menu?.let { menu ->
            val size = menu.size()

            if (size > 0) {
                for (index in 0 until size) {
                    val item = menu.getItem(index)
                    item.isVisible = false
                }
            }
        }
    }
}
