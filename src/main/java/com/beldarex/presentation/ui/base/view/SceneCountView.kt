package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** Shows how many scenes the storyboard holds. */
class SceneCountView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setSceneCount(sceneCount: String) {
        text = sceneCount
    }
}
