/*
 * Holds the repositories and handlers that auth-response processing needs, and wires that
 * processing in when built. Building an instance subscribes an AuthResponseCallback to the
 * blocking auth-response delegate; the callback then reads its repositories and the upsell
 * coordinator from the fields here.
 */
package app.zalsaria

import account.login.BlockingAuthResponseEventDelegate
import app.repository.HomeItemsMenuRepository
import app.repository.PublishDataRepository
import app.repository.QuestionsRepository
import app.repository.TalnoLioQuestionRepository
import app.repository.TalnoLioRepository
import app.upsell5.UpsellResourcesCoordinator

class ExportManager(
    val blockingAuthResponseEventDelegate: BlockingAuthResponseEventDelegate,
    val upsellAuthResponseHandler: UpsellResourcesCoordinator,
    val questionsRepository: QuestionsRepository,
    val talnoLioQuestionRepository: TalnoLioQuestionRepository,
    val talnoLioResourceRepository: TalnoLioRepository,
    val homeItemsRepository: HomeItemsMenuRepository,
    val unparsedZalsaRiaRepository: PublishDataRepository,
) {
    /**
     * The constructor properties are already assigned when init runs, so the callback built from
     * this sees them all; each instance subscribes once, so two instances would save every
     * response twice.
     */
    init {
        // Every auth response posted from now on has its screen resources saved before the
        // posting call returns.
        blockingAuthResponseEventDelegate.subscribe(AuthResponseCallback(this))
    }
}
