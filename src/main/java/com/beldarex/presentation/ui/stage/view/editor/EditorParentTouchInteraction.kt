/*
 * Pairs lock and unlock operations, each taking the view concerned.
 */
package com.beldarex.presentation.ui.stage.view.editor

import android.view.View

interface EditorParentTouchInteraction {

    fun lock(view: View)

    fun unlock(view: View)
}
