package account.login

import com.beldarex.common.eventdelegate.EventDelegate
import com.valrebex.create.framework.domain.model.user.Team

/**
 * Tells observers about the team the user works in, each time it is chosen or synced.
 */
interface TeamEventDelegate : EventDelegate<Team>
