package app.di5

import com.valrebex.create.presentation.pts.utils.ShareUtils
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
        single(named("pinterest_share_utils")) { ShareUtils(get()) }
        single(named("instagram_share_utils")) { ShareUtils(get()) }
    }
}
