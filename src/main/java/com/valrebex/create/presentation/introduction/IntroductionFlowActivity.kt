/*
 * Hosts the introduction flow on a navigation base activity; as the questions dialog's listener it
 * closes itself when the questions are done and passes launch arguments built from its intent to
 * the auth view model.
 */
package com.valrebex.create.presentation.introduction

import android.os.Bundle
import android.view.LayoutInflater
import app.deeplink.DestinationIntents
import app.launch.AuthViewModel
import app.ui.binding.ActivityIntroductionBinding
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.valrebex.create.presentation.dialog.questions.IntentQuestionsDialog
import com.vimeocreate.videoeditor.moviemaker.R
import deeplink.args.LaunchArgs
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class IntroductionFlowActivity : BaseNavigationActivity<ActivityIntroductionBinding>(),
    IntentQuestionsDialog.QuestionsListener {
    /**
     * Koin injects the view model lazily and hands this activity to it as a parameter.
     */
    private val viewModel by inject<AuthViewModel> { parametersOf(this) }

    override val bindingInflater: LayoutInflater.() -> ActivityIntroductionBinding
        get() = ActivityIntroductionBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onQuestionsDone() {
        finish()
        // Zero animations after finish make the exit instant, unlike the fade used on entry.
        overridePendingTransition(0, 0)

        intent.run {
            // Defaults to false when the launching intent lacks this extra.
            val afterAuthFlow = getBooleanExtra("EXTRA_AFTER_AUTHORIZATION", false)
            val launchArgs = LaunchArgs(afterAuthFlow, DestinationIntents.getDestination(this))
            viewModel.launchMain(launchArgs)
        }
    }
}
