/*
 * Copies the screen resources carried in an auth response into their repositories, then hands the
 * response to the upsell handler. Each group (rate video question, rating resource, intent
 * questions, home menu, unparsed data) is saved only when present, each inside its own
 * runBlocking, so the calling thread waits until that save finishes. A missing group skips only
 * its own save. The repositories and the upsell coordinator all come from the ExportManager passed
 * in.
 */
package app.zalsaria

import app.upsell5.AuthResponseHandler
import com.valrebex.create.framework.data.network.response.AuthResponse
import com.valrebex.create.framework.data.network.response.TalnoLioGradeJson
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.LayoutType
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import com.valrebex.create.framework.domain.model.question.SkipOptions
import com.valrebex.domain.model.remoteresources.HomeItemMenuResource
import com.valrebex.domain.model.remoteresources.HomeItemsMenuResource
import com.valrebex.domain.model.remoteresources.TalnoLioAction
import com.valrebex.domain.model.remoteresources.TalnoLioGrade
import com.valrebex.domain.model.remoteresources.TalnoLioQuestionResource
import com.valrebex.domain.model.remoteresources.TalnoLioResource
import com.valrebex.domain.model.remoteresources.VideoQuestionAnswerResource
import kotlinx.coroutines.runBlocking
import logging.AppLogger

/**
 * Written as a plain function value so ExportManager can subscribe it to the blocking
 * auth-response delegate; it keeps no state besides that ExportManager.
 */
internal class AuthResponseCallback(
    private val delegate: ExportManager
) : (AuthResponse) -> Unit {
    override fun invoke(authResponse: AuthResponse) {
        // Null when the response has no such section; then every block below is skipped and only
        // the upsell handler runs.
        val zalsaRia = authResponse.general.zalsaRiaJson

        // save resources for rate video question
        zalsaRia?.talnoLioQuestionResourcesJson?.takeIf { it.questionId != null }?.let { talnoLioQuestionResourcesJson ->
            runBlocking {
                // The takeIf above has already rejected a null questionId. Each answer map entry
                // becomes one answer with its key as id and its value as text, none chosen; {a:
                // Yes, b: No} gives two unchosen answers a and b.
                delegate.talnoLioQuestionRepository.save(
                    TalnoLioQuestionResource(
                        questionId = talnoLioQuestionResourcesJson.questionId!!,
                        questionHeader = talnoLioQuestionResourcesJson.questionHeader,
                        subheaderText = talnoLioQuestionResourcesJson.subheaderText,
                        submitButtonText = talnoLioQuestionResourcesJson.submitButtonText,
                        answers = talnoLioQuestionResourcesJson.answers.map { answer ->
                            VideoQuestionAnswerResource(
                                id = answer.key,
                                text = answer.value,
                                wasChosen = false
                            )
                        }
                    )
                )
            }
        }

        // The rating resource is saved whenever present, without the validity check the intent
        // questions get.
        zalsaRia?.talnoLioResourceJson?.let { talnoLioResourceJson ->
            runBlocking {
                // The list of grades and the optional up and down grades all go through
                // toTalnoLioGrade; a missing up or down grade stays null.
                delegate.talnoLioResourceRepository.save(
                    TalnoLioResource(
                        layout = talnoLioResourceJson.layout,
                        grades = talnoLioResourceJson.grades.map { it.toTalnoLioGrade() },
                        gradeUp = talnoLioResourceJson.gradeUp?.toTalnoLioGrade(),
                        gradeDown = talnoLioResourceJson.gradeDown?.toTalnoLioGrade()
                    )
                )
            }
        }

        // Intent questions arrive as a map keyed by question name; invalid entries are dropped one
        // by one instead of discarding the whole group.
        zalsaRia?.intentQuestionsJson?.let { intentQuestionsJson ->
            runBlocking {
                val questions = intentQuestionsJson.filter { entry ->
                    val question = entry.value
                    // An entry needs an id, a text and at least one answer; null answers count as
                    // invalid through the elvis to false.
                    val isValid = question.questionId != null && question.questionText != null &&
                        question.answers?.isNotEmpty() ?: false
                    // The question id in the log may itself be null and then prints as null.
                    if (!isValid) { AppLogger.e("Intent questions resource ${question.questionId} is not valid") }
                    isValid
                }

                // Relies on the filter above for the !! on questionId and answers below.
                val intentQuestions = questions.map { entry ->
                    val intentQuestionResource = entry.value
                    // The map key becomes questionName and skipped starts false; each answer takes
                    // its action and image from the question's actions and images maps under the
                    // answer's key, so an absent key leaves them null, and the layout string goes
                    // through LayoutType.safeValueOf.
                    QuestionsResources(
                        questionName = entry.key,
                        questionId = intentQuestionResource.questionId!!,
                        questionText = intentQuestionResource.questionText,
                        questionHeader = intentQuestionResource.questionHeader,
                        skipped = false,
                        answers = intentQuestionResource.answers!!.map { answer ->
                            AnswerResource(
                                answer.key,
                                answer.value,
                                false,
                                intentQuestionResource.actions[answer.key],
                                intentQuestionResource.images[answer.key]
                            )
                        },
                        biId = intentQuestionResource.biId,
                        skipOptions = intentQuestionResource.skipOptions?.let {
                            // Skip options are copied only when the source has them; otherwise the
                            // field stays null.
                            SkipOptions(it.id, it.text, it.action)
                        },
                        layoutType = LayoutType.safeValueOf(intentQuestionResource.layout),
                        randomizeAnswersPosition = intentQuestionResource.randomizeAnswers
                    )
                }

                // Each question is saved separately, so a failed result for one is logged and the
                // rest are still saved.
                intentQuestions.forEach { question ->
                    delegate.questionsRepository.saveQuestions(question)
                        .onError {
                            // A failure is only logged; the response still reaches the upsell
                            // handler afterwards.
                            AppLogger.e("Could not save intent question resources")
                        }
                }
            }
        }

        // Menu items keep their source order.
        zalsaRia?.homeItemsMenuJson?.let { homeItemsMenuJson ->
            runBlocking {
                // Each item's action string is turned into an AppActionType through fromValue;
                // text, details and image URL are copied as they are.
                delegate.homeItemsRepository.save(
                    HomeItemsMenuResource(
                        biId = homeItemsMenuJson.biId,
                        homeMenuItems = homeItemsMenuJson.homeMenuItems.map { homeItemMenuResourceJson ->
                            HomeItemMenuResource(
                                text = homeItemMenuResourceJson.text,
                                details = homeItemMenuResourceJson.details,
                                imageUrl = homeItemMenuResourceJson.imageUrl,
                                action = AppActionType.fromValue(
                                    value = homeItemMenuResourceJson.action
                                )
                            )
                        }
                    )
                )
            }
        }

        zalsaRia?.unparsed?.let { unparsed ->
            runBlocking {
                // The unparsed part is passed over unchanged for the video metadata update.
                delegate.unparsedZalsaRiaRepository.updateVideoMetadata(unparsed)
            }
        }

        // This runs even when zalsaRia is null, so the upsell handler sees every response
        // that reaches this point.
        AuthResponseHandler(delegate.upsellAuthResponseHandler)(authResponse)
    }
}

/** A grade of the rating resource; an unknown or missing action is NONE. */
private fun TalnoLioGradeJson.toTalnoLioGrade() =
    TalnoLioGrade(grade, TalnoLioAction.fromValue(action.orEmpty()), title, subtitle)
