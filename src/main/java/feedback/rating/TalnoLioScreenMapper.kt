/*
 * Turns remote rating grades into screen grades and supplies default titles and subtitles from
 * string resources based on the mapped action.
 */
package feedback.rating

import com.beldarex.common.android.res.StringsProvider
import com.valrebex.domain.model.remoteresources.TalnoLioAction
import com.valrebex.domain.model.remoteresources.TalnoLioGrade
import com.vimeocreate.videoeditor.moviemaker.R

class TalnoLioScreenMapper(val stringProvider: StringsProvider) {

    /**
     * A null grade or a null action gives NONE. A missing title or subtitle falls back to the
     * default for that action, so the result never holds null texts.
     */
    fun createGradeResource(direction: IntValued, talnoLioGrade: TalnoLioGrade?): VideoGradeScreenResource {
        val action = talnoLioGrade?.action?.let { mapAction(it) } ?: SurveyStep.NONE
        return VideoGradeScreenResource(direction,
                action,
                talnoLioGrade?.title ?: getDefaultTitle(action),
                talnoLioGrade?.subtitle ?: getDefaultSubtitle(action))
    }

    /**
     * Edit actions get the bad-result texts and RATE or NONE get the happy texts; getDefaultTitle
     * below follows the same split.
     */
    fun getDefaultSubtitle(action: SurveyStep) = when (action) {
        SurveyStep.FEEDBACK_EDIT, SurveyStep.EDIT -> stringProvider.getString(R.string.video_score_subtitle_bad_result)
        SurveyStep.RATE, SurveyStep.NONE -> stringProvider.getString(R.string.video_score_subtitle_happy)
    }

    fun getDefaultTitle(action: SurveyStep) = when (action) {
        SurveyStep.FEEDBACK_EDIT, SurveyStep.EDIT -> stringProvider.getString(R.string.video_score_title_bad_result)
        SurveyStep.RATE, SurveyStep.NONE -> stringProvider.getString(R.string.video_score_title_happy)
    }

    companion object {
        /**
         * One-to-one mapping; a new TalnoLioAction value stops this when from compiling until
         * handled.
         */
        fun mapAction(action: TalnoLioAction) = when (action) {
            TalnoLioAction.EDIT -> SurveyStep.EDIT
            TalnoLioAction.FEEDBACK_EDIT -> SurveyStep.FEEDBACK_EDIT
            TalnoLioAction.NONE -> SurveyStep.NONE
            TalnoLioAction.RATE -> SurveyStep.RATE
        }
    }
}
