/*
 * Turns team-related notification moments into analytics events and sends each one at once through
 * the event sender, all tagged with the location given at construction. View events cover the team
 * picker and the in-progress notice, and click events cover the switch-or-stay choice and the
 * picked team. Labels for teams are built from role and team kind in the same way for both picker
 * events.
 */
package notifications

import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.presentation.analytics.FrameworkEventCta
import com.valrebex.create.framework.presentation.analytics.FrameworkEventNotificationName
import analytics.TeamsAnalyticsSender

class TeamNotificationTracker(private val location: String, private val eventSender: EventSender) : TeamsAnalyticsSender {

    override fun onTeamVideoCreationChoice(switchTeam: Boolean) {
        // true maps to SWITCH_TEAM and false to STAY, and only the CTA's value string is sent.
        val cta = when (switchTeam) {
            true -> FrameworkEventCta.SWITCH_TEAM
            false -> FrameworkEventCta.STAY
        }
        val event = ClickedOnNotificationEvent(
            notificationName = FrameworkEventNotificationName.TEAM_VIDEO_IS_BEING_CREATED,
            location = location,
            cta = cta.value
        )
        eventSender.send(event)
    }

    override fun showTeamPicker(teams: List<Team>) {
        // Labels are joined by a bare comma, so two teams give "a,b" and an empty list gives an
        // empty string.
        val teamLabels = teams.joinToString(",", transform = {
            TeamLabels.of(it.userRole, ViewVisibilityUtils.teamKind(it))
        })
        val event = ViewNotificationEvent(
            notificationName = FrameworkEventNotificationName.TEAM_PICKER,
            location = location,
            choices = teamLabels
        )
        eventSender.send(event)
    }

    override fun showTeamVideoInProgress() {
        // Unlike the picker event, this one sends no choices.
        val event = ViewNotificationEvent(
            notificationName = FrameworkEventNotificationName.TEAM_VIDEO_IS_BEING_CREATED,
            location = location
        )
        eventSender.send(event)
    }

    override fun onTeamPicked(team: Team) {
        // The CTA is left empty because the picked team is carried in selectedChoice instead.
        val event = ClickedOnNotificationEvent(
            notificationName = FrameworkEventNotificationName.TEAM_PICKER,
            location = location,
            cta = "",
            selectedChoice = TeamLabels.of(team.userRole, ViewVisibilityUtils.teamKind(team))
        )
        eventSender.send(event)
    }
}
