package app.di5

import com.valrebex.create.presentation.pts.utils.ShareUtils
import com.valrebex.create.presentation.pts.utils.InstagramShareDelegate
import com.valrebex.create.presentation.pts.utils.PinterestShareDelegate
import org.koin.core.qualifier.named
import org.koin.dsl.module
import share.ShareIntentHelper

object ShareModule {
    /**
     * Both ShareUtils singletons are built the same way, so the qualifier name is the only thing
     * that tells them apart; injection sites must ask for it by name.
     */
    val SHARE_MODULE = module {
        single { ShareIntentHelper }
        // Each one shares through its own app's delegate (no ShareFileDelegate is bound to get()).
        single(named("pinterest_share_utils")) { ShareUtils(PinterestShareDelegate()) }
        single(named("instagram_share_utils")) { ShareUtils(InstagramShareDelegate()) }
    }
}
