/*
 * Builds the feedback screen model from a remote rating resource, loads the follow-up question,
 * and stores comments in a flag store. getFeedbackState picks a layout, turns resource grades into
 * screen grades through TalnoLioScreenMapper, and adds an optional fallback grade. submitFeedback
 * copies the question repository's model into QuestionResource and AnswerResource2. saveComment
 * and isCommentValid work on the same store, so a comment saved by one is what the other checks
 * through contains2.
 */
package feedback.rating

import app.repository.FlagStore
import app.repository.TalnoLioQuestionRepository
import app.repository.TalnoLioRepository
import com.beldarex.common.android.res.StringsProvider
import com.beldarex.domain.Result
import com.beldarex.domain.util.get

class TalnoLioScreenGatewayImpl(
        val talnoLioQuestionRepository: TalnoLioQuestionRepository,
        val talnoLioStatusRepository: FlagStore,
        val talnoLioResourceRepository: TalnoLioRepository,
        val stringProvider: StringsProvider
) : FeedbackDataSource {
    override fun saveComment(comment: String) {
        talnoLioStatusRepository.store(comment)
    }

    override fun isCommentValid(comment: String): Boolean = talnoLioStatusRepository.contains2(comment)

    override suspend fun getFeedbackState(): VideoScoreScreenResource {
        // The resource is handled as nullable from here on; when it is null, the layout becomes
        // UNKNOWN and every grade gets the NONE action and default texts.
        val talnoLioResource = talnoLioResourceRepository.get().get()
        val mapper = TalnoLioScreenMapper(stringProvider)

        // Matches the resource's layout string against each ScoreLayout label; a null resource or
        // an unknown label gives UNKNOWN.
        val layout = ScoreLayout.values().firstOrNull { it.label == talnoLioResource?.layout } ?: ScoreLayout.UNKNOWN

        val grades: List<VideoGradeScreenResource> = when (layout) {
            // Every layout except TOUCHES gets exactly two grades, DOWN first and UP second, built
            // from the gradeDown and gradeUp fields.
            ScoreLayout.UNKNOWN, ScoreLayout.SMILES_ONLY, ScoreLayout.THUMBS -> {
                listOf(
                        mapper.createGradeResource(
                                Direction.DOWN,
                                talnoLioResource?.gradeDown
                        ),
                        mapper.createGradeResource(
                                Direction.UP,
                                talnoLioResource?.gradeUp
                        )
                )
            }
            ScoreLayout.TOUCHES -> {
                // One grade per Rating value, in enum order, matched by numeric grade; a rating
                // with no matching entry still appears, with NONE and default texts.
                Rating.values().map { rating ->
                    mapper.createGradeResource(
                            rating,
                            talnoLioResource?.grades?.find { it.grade == rating.value }
                    )
                }
            }
        }

        // The entry with grade 0 becomes the fallback, with a null score, for any layout; without
        // such an entry the fallback is null.
        val fallback = talnoLioResource?.grades?.find { it.grade == 0 }?.let {
            VideoGradeScreenResource(
                    null,
                    TalnoLioScreenMapper.mapAction(it.action),
                    it.title ?: mapper.getDefaultTitle(TalnoLioScreenMapper.mapAction(it.action)),
                    it.subtitle ?: mapper.getDefaultSubtitle(TalnoLioScreenMapper.mapAction(it.action))
            )
        }

        return VideoScoreScreenResource(
                when (layout) {
                    ScoreLayout.TOUCHES -> ScoreLayout.TOUCHES
                    // SMILES_ONLY is folded into THUMBS, so the screen only ever sees TOUCHES,
                    // THUMBS or UNKNOWN.
                    ScoreLayout.SMILES_ONLY, ScoreLayout.THUMBS -> ScoreLayout.THUMBS
                    ScoreLayout.UNKNOWN -> ScoreLayout.UNKNOWN
                },
                grades,
                fallback
        )
    }

    /**
     * A success result is copied field by field; every other result, with or without an exception,
     * becomes error(Unit).
     */
    override suspend fun submitFeedback(): Result<QuestionResource, Unit> {
        return talnoLioQuestionRepository.get().let { result ->
            when (result) {
                is com.beldarex.domain.util.Result.Success ->
                    Result.success(with(result.value) {
                        QuestionResource(questionId, questionHeader, subheaderText,
                                submitButtonText, answers.map {
                            AnswerResource2(it.id, it.text, it.wasChosen)
                        })
                    })
                else -> result.exceptionOrNull()?.let { Result.error(Unit) }
                        ?: Result.error(Unit)
            }
        }
    }

}
