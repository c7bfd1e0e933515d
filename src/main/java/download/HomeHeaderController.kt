package download

import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * What the home header shows and does: the signed-in user and current team, whether the team
 * picker is offered, and the actions behind the avatar (settings) and the team name (team picker).
 * Implemented by TeamSelectorPresenter.
 */
interface HomeHeaderController {
    val settingsAction: () -> Unit
    val showTeamsAction: () -> Unit
    val userState: VimeoUser?
    val teamState: Team?
    val loadingState: Boolean
}
