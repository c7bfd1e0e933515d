/*
 * Supplies the template preview with the user's limits and handles failed template exports. The
 * gate flow stores each user the repository emits and then emits Unit, so hasStock,
 * currentDurationLimitation and isTierPurchased read the user that the gate last delivered. When
 * an export fails, draft-limit, network and server errors are first reported as an analytics
 * event. Then draft limits open an upgrade dialog, and network and server errors open an error
 * dialog.
 */
package app.templates

import app.user.remote.MagistoUserRepository
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.data.repository.assets.getErrorCode
import com.beldarex.engagement.domain.model.templates.Tier
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.presentation.analytics.FrameworkAnalyticsOrigin
import com.valrebex.create.framework.presentation.analytics.FrameworkAnalyticsTrigger
import com.valrebex.create.framework.presentation.analytics.FrameworkEventNotificationName
import com.valrebex.create.framework.presentation.error.UpgradeLimitDialog
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.presentation.dialog.ErrorDialog
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import upsell.base.DurationLimitationProvider

class TemplatePreviewUpsellHandler(
    magistoUserRepository: MagistoUserRepository,
    private val eventSender: EventSender
) : DurationLimitationProvider {

    // Caches the latest user and signals each change with Unit
    private val userFlow = magistoUserRepository.observe()
        .onEach {
            // The cache is filled only while someone collects durationLimitGate, so reads made
            // before that see null.
            user = it
        }
        .map { Unit }

    private var user: MagistoUser? = null

    override fun durationLimitGate(): Flow<Unit> = userFlow

    /**
     * Returns false while no user is cached or the user has no capabilities.
     */
    override fun hasStock() = user?.capabilities?.hasStock == true

    override fun onTemplateExportFailed(scope: TemplatesPreviewScope, cause: TemplatesRepository.Error): Boolean {
        // Picks the analytics trigger for the three known error types, and returns null for any
        // other error.
        val handled = when (cause) {
            is TemplatesRepository.Error.ExceededDraftLimitError -> {
                FrameworkAnalyticsTrigger.DRAFT_LIMITS
            }
            is TemplatesRepository.Error.NetworkError -> {
                FrameworkAnalyticsTrigger.NETWORK
            }

            is TemplatesRepository.Error.ServerError -> {
                FrameworkAnalyticsTrigger.UPLOAD
            }
            else -> null
        }

        // Other error types send no event, although a dialog may still follow.
        if (handled != null) {
            val event = ViewNotificationEvent(
                notificationName = FrameworkEventNotificationName.EDIT_INITIALIZING_ERROR,
                location = FrameworkAnalyticsOrigin.CreateLoadingScreen.analyticsName,
                flow = "editor",
                trigger = handled.analyticsName,
                errorDomain = cause.javaClass.simpleName,
                errorCode = cause.getErrorCode()
            )

            eventSender.send(event)
        }

        val fragment = scope.requireFragment()
        // Draft-limit failures get an upgrade offer instead of an error dialog.
        if (cause is TemplatesRepository.Error.ExceededDraftLimitError) {
            UpgradeLimitDialog.Launcher.show(
                fragment.parentFragmentManager,
                FrameworkLabel.CAN_DRAFT,
                VimeoUpsellOrigin.CustomizeTemplate
            )
        } else {
            val contentMessage: String
            val titleText: Int

            when (cause) {
                is TemplatesRepository.Error.ServerError -> {
                    contentMessage = fragment.getString(R.string.error_general_message)
                    titleText = R.string.error_general_title
                }
                is TemplatesRepository.Error.NetworkError -> {
                    contentMessage = fragment.getString(R.string.no_internet_dialog_description)
                    titleText = R.string.no_internet_dialog_title
                }
                else -> return true
            }

            ErrorDialog.ErrorDialogLauncher.show(titleText, fragment, contentMessage)
        }
        // The method returns true for every cause, including unmapped ones that show no dialog.
        return true
    }

    override fun currentDurationLimitation() = user?.capabilities?.freeVideoDuration

    override fun isTierPurchased(tier: Tier): Boolean {
        // The caller must pass the framework Tier, because any other Tier implementation makes
        // this cast throw ClassCastException.
        tier as com.valrebex.create.framework.domain.model.Tier

        // An editable tier always counts as purchased. Otherwise, a null user or package type is
        // passed to orUnknown, and that weight must be at least the tier's weight.
        return tier.canEdit || user?.activePackage?.type.orUnknown().weight >= tier.type.weight
    }
}
