/*
 * Shows the update prompt: onCreate inflates the layout, checks that each required child view
 * exists, sets the content and makes the update button open the store through a lazily resolved
 * PlayStoreUtils. A missing view ends onCreate with a NullPointerException naming that view's
 * resource, and closing the screen plays a slide-down exit animation.
 */
package com.valrebex.create.presentation.update

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.util.PlayStoreUtils
import com.google.android.material.button.MaterialButton
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.ConstraintButtonBinding

/**
 * Asks the user to update the app; the update button opens the app's store page.
 */
class UpdateAppActivity : AppCompatActivity() {
    val playStoreUtils: Lazy<PlayStoreUtils> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinPlayStoreProvider(this, ScopeOwnerProvider(this)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root's layout params are not applied; the view is
        // attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_update_app, null, false)

        // Id of the first required child view that is not found in the layout
        var missingId = R.id.button_update
        // Views are checked in a fixed order and missingId moves on just before each check, so a
        // failed check leaves it naming that view; for example, an absent image_view makes the
        // error name image_view.
        val buttonUpdate = ViewBindings.findChildViewById<android.view.View>(view, R.id.button_update) as MaterialButton?
        if (buttonUpdate != null) {
            missingId = R.id.guideline_end
            if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.guideline_end) as Guideline?) != null) {
                missingId = R.id.guideline_start
                if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.guideline_start) as Guideline?) != null) {
                    missingId = R.id.image_view
                    if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.image_view) as ImageView?) != null) {
                        missingId = R.id.text_message
                        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.text_message) as TextView?) != null) {
                            missingId = R.id.text_title
                            if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.text_title) as TextView?) != null) {
                                // The root is cast without a check, so a layout whose root is not
                                // a ConstraintLayout throws ClassCastException here.
                                val constraintLayout = view as ConstraintLayout
                                val constraintButtonBinding = ConstraintButtonBinding(constraintLayout, buttonUpdate)

                                setContentView(constraintLayout)
                                // PlayStoreUtils is resolved from Koin on the first click, not
                                // when the screen is created.
                                buttonUpdate.setOnClickListener(SafeClickListener(onSafeClick = {
                                    playStoreUtils.value.openInStore()
                                }))
                                // Returning here skips the missing-view error below.
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The transition is set after super.finish, so the incoming screen uses hold and this one
     * leaves with slide_down.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.slide_down)
    }
}
