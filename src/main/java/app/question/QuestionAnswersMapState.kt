/*
 * Holds the SavedStateHandle and builds per-question keys; for example, id q1 becomes
 * KEY_QUESTION_q1.
 */
package app.question

import androidx.lifecycle.SavedStateHandle

class QuestionAnswersMapState(val stateHandler: SavedStateHandle) {

    companion object {
        @JvmStatic
        fun questionKey(questionId: String) = "KEY_QUESTION_$questionId"
    }
}
