package upsell

import androidx.fragment.app.Fragment
import com.valrebex.create.event.VimeoUpsellOrigin

/**
 * Binds a screen's upgrade (pro) icon: it is shown only to users who can upgrade, and a click
 * opens the upsell for [VimeoUpsellOrigin.NavBarHome].
 */
interface UpsellManager {
    fun bindUpsellIcon(fragment: Fragment, upsellOrigin: VimeoUpsellOrigin.NavBarHome, viewId: Int)
}
