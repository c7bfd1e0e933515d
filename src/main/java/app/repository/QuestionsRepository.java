package app.repository;

import com.beldarex.domain.Result;
import com.valrebex.create.framework.domain.model.question.AnswerResource;
import com.valrebex.create.framework.domain.model.question.AnsweredQuestion;
import com.valrebex.create.framework.domain.model.question.QuestionsResources;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface QuestionsRepository {

    // region - Save Data

    Object saveQuestions(
            QuestionsResources questions,
            Continuation<? super Result<Unit, ? extends QuestionError>> continuation
    );

    /**
     * Success carries the stored AnswerResource; failure is a QuestionError.
     */
    Object saveAnswer(
            String answer,
            Continuation<? super Result<AnswerResource, ? extends QuestionError>> continuation
    );

    /**
     * Raw types here give no compile-time check on the list elements or the result type.
     */
    Object saveAnsweredQuestions(
            ArrayList answeredQuestions,
            Continuation continuation
    );

    // endregion

    // region - Get Data

    Object getQuestions(
            String questionsId,
            Continuation<? super Result<QuestionsResources, ? extends QuestionError>> continuation
    );

    /**
     * checkCache chooses whether a cached list may satisfy the request.
     */
    Object getAnsweredQuestions(
            boolean checkCache,
            Continuation<? super Result<? extends List<AnsweredQuestion>, ? extends QuestionError>> continuation
    );

    Object getQuestionsForVideo(
            String videoUri,
            Continuation<? super Result<QuestionsResources, ? extends QuestionError>> continuation
    );

    Object getAll(Continuation<? super Result<? extends List<QuestionsResources>, ? extends QuestionError>> continuation);

    // endregion

    abstract class QuestionError {
        /**
         * Each error is a singleton, so errors can be compared by identity against INSTANCE.
         */
        public static final class NetworkError extends QuestionError {
            public static final NetworkError INSTANCE = new NetworkError();
        }

        public static final class ServerError extends QuestionError {
            public static final ServerError INSTANCE = new ServerError();
        }
    }
}
