package crm

import com.valrebex.create.framework.domain.model.question.AnsweredQuestion

/**
 * The onboarding questions the user has answered (the upsell selection matches its answers).
 */
interface AnsweredQuestions {

    suspend fun getAll(): List<AnsweredQuestion>
}
