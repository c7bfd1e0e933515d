/*
 * Observes FeedbackResult values for one FeedbackDialogFragment and ignores null values. Each
 * non-null result goes to the fragment's target fragment when that target implements
 * FeedbackDialogCallback, and the dialog is then dismissed, so the report always comes before the
 * dismissal.
 */
package talnolio.feedback;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.valrebex.create.presentation.talnolio.dialogs.FeedbackDialogFragment;

public final class FeedbackDialogObserver<T> implements Observer {

    @Override
    public final void onChanged(Object obj) {
        FeedbackResult feedbackResult = (FeedbackResult) obj;
        if (feedbackResult != null) {
            FeedbackDialogFragment feedbackDialogFragment = this.dialogFragment;
            Fragment targetFragment = feedbackDialogFragment.getTargetFragment();
            // A missing target, or one that is not a FeedbackDialogCallback, skips the report, but
            // the dialog is still dismissed.
            FeedbackDialogCallback feedbackDialogCallback = targetFragment instanceof FeedbackDialogCallback ? (FeedbackDialogCallback) targetFragment : null;
            if (feedbackDialogCallback != null) {
                feedbackDialogCallback.onFeedbackSubmitted(feedbackResult);
            }
            feedbackDialogFragment.dismiss();
        }
    }

    public FeedbackDialogObserver(FeedbackDialogFragment feedbackDialogFragment) {
        this.dialogFragment = feedbackDialogFragment;
    }

    public final FeedbackDialogFragment dialogFragment;
}
