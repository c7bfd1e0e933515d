/*
 * Carries the settings that a dialog builder block fills in: button labels as string resource ids,
 * their click actions and an optional content view.
 */
package com.beldarex.presentation.ui.base.view

import android.view.View
import com.beldarex.presentation.R

/**
 * Fields are mutable so a builder lambda can assign them, and only the positive label has a
 * non-null default.
 */
data class DialogBuilderContext(var buttonPositive: Int = R.string.core_general_ok,
                                var buttonPositiveAction: (() -> Unit)? = null,
                                var buttonPositiveActionWithoutClosing: (() -> Unit)? = null,
                                var buttonNegative: Int? = null,
                                var buttonNegativeAction: (() -> Unit)? = null,
                                var buttonNegativeActionWithoutClosing: (() -> Unit)? = null,
                                var view: View? = null)
