/*
 * Feedback source with two Kotlin suspend calls, each returning its result or the suspension
 * marker, plus synchronous comment validation and saving.
 */
package feedback.rating;

import com.beldarex.domain.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FeedbackDataSource {
    Object getFeedbackState(Continuation<? super VideoScoreScreenResource> continuation);
    Object submitFeedback(Continuation<? super Result<QuestionResource, Unit>> continuation);

    Boolean isCommentValid(String comment);
    Unit saveComment(String comment);
}
