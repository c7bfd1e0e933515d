package com.valrebex.create.framework.upsell.presentation.base

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

/**
 * Base of the upsell dialogs (purchase, upsell error).
 */
abstract class UpsellBaseDialog : DialogFragment() {

    /** The lifecycle the dialog's upsell work follows; the dialog's own unless a subclass says otherwise. */
    open val dialogLifecycle: Lifecycle
        get() = lifecycle
}
