/*
 * Starts the next activity after sign-in: the main host screen, or the introduction flow first
 * while the intent questions are not all answered. Both paths build an explicit intent that
 * carries the after-authorization flag under EXTRA_AFTER_AUTHORIZATION and the destination from
 * LaunchArgs. The receiving activity therefore gets the same extras whichever route is taken.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import app.deeplink.putDestination
import app.bratalor.IntentQuestionInteractor
import com.valrebex.create.presentation.introduction.IntroductionFlowActivity
import com.valrebex.create.presentation.main.activity.MainHostActivity
import deeplink.args.LaunchArgs

class HostActivityLauncher constructor(
    private val activity: Activity,
    private val intentQuestionInteractor: IntentQuestionInteractor
): AuthViewModel
{
    override fun launchMain(args: LaunchArgs) {
        val intent = Intent(activity, MainHostActivity::class.java).apply {
            putExtra("EXTRA_AFTER_AUTHORIZATION", args.afterAuthorization)
            putDestination(args.destination)
        }
        activity.startActivity(intent)
    }

    override fun launchIntroductionOrMain(args: LaunchArgs) {
        // Checked on every call, so once the interactor reports the questions complete, later
        // launches go straight to the main screen.
        if (shouldShowIntroduction()) {
            val intent = Intent(activity, IntroductionFlowActivity::class.java).apply {
                putExtra("EXTRA_AFTER_AUTHORIZATION", args.afterAuthorization)
                putDestination(args.destination)
            }
            activity.startActivity(intent)
        } else {
            launchMain(args)
        }
    }

    // The introduction (the intent questions) is shown only while the questions are not all
    // answered.
    override fun shouldShowIntroduction(): Boolean {
        return !intentQuestionInteractor.isQuestionsComplete()
    }
}
