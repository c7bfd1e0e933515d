/*
 * Receives feedback dialog outcomes: cancellation, dismissal, a submitted FeedbackResult, and
 * survey option changes.
 */
package talnolio.feedback;

import feedback.rating.IntValued;
import feedback.rating.SurveyStep;

public interface FeedbackDialogCallback {

    void onCancelled();

    void onDismissed();

    void onFeedbackSubmitted(FeedbackResult result);

    void onOptionsChanged(SurveyStep survey, IntValued result);
}
