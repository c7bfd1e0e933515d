/*
 * A custom toolbar that inflates its own back button, title, undo/redo and action button, then
 * configures them from XML attributes in the constructor. The framework title is blanked, and the
 * text goes into the bound title view through a posted runnable on the UI thread's queue. Click
 * listeners for the back button and the action button are wrapped in SafeClickListener. Other
 * methods toggle the action button's text, visibility, enabled state and activated colour.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ViewToolbarBinding
import com.beldarex.presentation.ui.base.asBackgroundResource
import com.beldarex.presentation.ui.base.asDimensionPixel
import com.beldarex.presentation.ui.base.dpToPixel
import com.beldarex.presentation.ui.base.resolveThemeAttr

class ToolbarView : Toolbar {

    /**
     * Inflated and attached to this view during property initialisation, so the binding already
     * exists when the constructor body reads the attributes.
     */
    private val binding: ViewToolbarBinding =
        ViewToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var actionBarSize: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Without attrs none of the setup below runs, so the insets, background and elevation keep
        // the Toolbar defaults.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView, 0, 0)

            // Removes the Toolbar's default content insets so that the inflated layout starts at
            // the edges.
            setContentInsetsAbsolute(0, 0)
            resolveThemeAttrs()

            with(binding) {
                toolbarBack.isVisible = a.getBoolean(R.styleable.ToolbarView_hasBack, false)
                // The back icon is read only when hasBack is true, and it falls back to
                // ic_back_arrow.
                if (toolbarBack.visibility == View.VISIBLE) {
                    toolbarBack.setImageResource(
                        a.getResourceId(R.styleable.ToolbarView_backIcon, R.drawable.ic_back_arrow)
                    )
                }
                // Undo and redo stay visible unless redoUndoVisible is explicitly false.
                if (!a.getBoolean(R.styleable.ToolbarView_redoUndoVisible, true)) {
                    toolbarUndo.gone()
                    toolbarRedo.gone()
                }
                val title = a.getString(R.styleable.ToolbarView_title) ?: ""
                setTitle(title)
                // If the button attribute is missing, the action button is hidden entirely.
                val button = a.getString(R.styleable.ToolbarView_button)
                if (button != null) {
                    toolbarBtn.text = button
                } else {
                    toolbarBtn.gone()
                }
                // The elevation defaults to 2dp converted to pixels.
                elevation =
                    a.getDimension(R.styleable.ToolbarView_toolbarElevation, 2.dpToPixel().toFloat())
            }

            // The TypedArray is recycled only after every attribute above has been read from it.
            a.recycle()
        }
    }

    private fun resolveThemeAttrs() {
        // In edit mode a fixed 56 passed through dimenToPx is used instead of resolving the
        // theme's actionBarSize.
        val actionBarSize = if (isInEditMode) {
            resources.dimenToPx(56)
        } else {
            resolveThemeAttr(R.attr.actionBarSize).asDimensionPixel(this)
        }
        this.actionBarSize = actionBarSize
        resolveThemeAttr(R.attr.background).asBackgroundResource(this)
    }

    override fun setTitle(resId: Int) {
        // Clears the framework title so that only the custom title view shows text. The new text
        // is applied, and the view made visible, on a later pass of the message queue.
        super.setTitle("")
        post {
            with(binding) {
                toolbarTitle.setText(resId)
                toolbarTitle.visible()
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle("")
        post {
            with(binding) {
                toolbarTitle.text = title
                toolbarTitle.visible()
            }
        }
    }

    fun onButtonClicked(listener: () -> Unit) {
        // The listener is wrapped in a SafeClickListener built with 1500, while onBack uses the
        // SafeClickListener default.
        binding.toolbarBtn.setOnClickListener(
            SafeClickListener(1500) { listener() }
        )
    }

    fun buttonVisible(isVisible: Boolean) {
        binding.toolbarBtn.visible(isVisible)
    }

    fun setButtonText(@StringRes resId: Int) {
        post {
            with(binding) {
                toolbarBtn.setText(resId)
                toolbarBtn.visible()
            }
        }
    }

    fun setButtonEnabled(isEnabled: Boolean) {
        binding.toolbarBtn.isEnabled = isEnabled
    }

    fun setButtonActivated(isActivated: Boolean) {
        binding.toolbarBtn.isActivated = isActivated
        // When activated, the text uses the theme accent colour, otherwise the disabled-button
        // colour. This changes only the text colour, and isEnabled is set separately.
        val color = if (isActivated) {
            context.themeColor(R.attr.colorAccent)
        } else {
            context.getColor(R.color.core_disabled_button)
        }
        binding.toolbarBtn.setTextColor(color)
    }

    fun getToolbarBtn(): Button = binding.toolbarBtn

    fun onBack(listener: () -> Unit) {
        binding.toolbarBack.setOnClickListener(SafeClickListener { listener() })
    }

    fun getToolbarBack(): ImageButton = binding.toolbarBack
}
