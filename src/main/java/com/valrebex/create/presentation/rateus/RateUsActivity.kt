/*
 * Shows the rate-us dialog in its own screen. On creation it clears the first-showing flag in the
 * preferences held by the injected view model. When the dialog reports dismissal, the whole task
 * closes.
 */
package com.valrebex.create.presentation.rateus

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.create.ui.presentation.rateus.AppPreferencesHolder
import com.valrebex.create.presentation.dialog.RateUsDialog
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class RateUsActivity : AppCompatActivity(), RateUsDialog.DismissListener {

    private val viewModel: AppPreferencesHolder by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us)
        viewModel.rateUsDialogPreferences.isRateUsFirstShowing = false
        // The dialog is shown only on a fresh start, because after recreation the fragment manager
        // restores it itself. Showing it again would stack a second copy.
        if (savedInstanceState == null) RateUsDialog().show(supportFragmentManager, "RateUsDialog")
    }

    override fun onDismissed() {
        finishAndRemoveTask()
    }
}
