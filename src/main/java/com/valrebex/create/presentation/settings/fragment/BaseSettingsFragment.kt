/*
 * Base class for preference-based settings fragments that share the activity's settings view model
 * and log their creation. Preferences are built by subclasses only after the view exists, with the
 * list dividers hidden. onCreatePreferences, onCreate and onViewCreated are final, so subclasses
 * can plug in only through setupPreferences.
 */
package com.valrebex.create.presentation.settings.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import com.beldarex.presentation.util.LifecycleLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.account.SettingsMainViewModel

abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    val viewModel by sharedViewModel<SettingsMainViewModel>()

    protected val logger: LifecycleLogger by inject()

    // Preferences are added in setupPreferences() once the view is created
    final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.logLifecycle(this)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent drawable with zero height removes the visible separators between
        // preference rows.
        setDivider(ColorDrawable(Color.TRANSPARENT))
        setDividerHeight(0)
        setupPreferences()
    }

    /**
     * This runs on every onViewCreated, so it can run again when the view is recreated, and
     * implementations should replace the screen rather than append to it.
     */
    protected abstract fun setupPreferences()
}
