package rules

import com.valrebex.create.framework.upsell.domain.model.UpsellResources

/*
 * The conditions the upsell selection filters are built from. Upsell resources name three kinds of
 * condition: the in-app triggers (plan), the answered intent questions and the external (CRM/deep link)
 * triggers. A filter checks the ones it was given with the has* rules, and asks the others to be unset.
 */

/** The resources are meant for [plan], one of their in-app triggers. */
fun hasPlan(upsellResources: UpsellResources, plan: String?): Boolean =
    plan != null && upsellResources.triggers.contains(plan)

/** One of the resources' intent answers is among the user's [answerIds]. */
fun hasAnswerIn(upsellResources: UpsellResources, answerIds: List<String>): Boolean =
    upsellResources.intentAnswers.any { it in answerIds }

/** The resources name no in-app trigger. */
fun isCurrent(upsellResources: UpsellResources): Boolean =
    upsellResources.triggers.isEmpty()

/** The resources name no external trigger. */
fun isEligible(upsellResources: UpsellResources): Boolean =
    upsellResources.triggersExternal.isEmpty()

/** The resources name no intent answer. */
fun isEnabled(upsellResources: UpsellResources): Boolean =
    upsellResources.intentAnswers.isEmpty()
