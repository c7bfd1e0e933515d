package home

import a1.ComposeStateHelper
import android.app.Application
import com.valrebex.create.event.config.BigPictureConfigurationProvider
import dy.ServiceLocator

class BigPictureInitializer(
    private val appContext: Application
) : Refreshable {

    /**
     * Each refresh re-initialises with the configuration provider resolved from the root scope at
     * call time.
     */
    override fun refresh() {
        ComposeStateHelper.initBigPicture(
            appContext,
            ServiceLocator
                .getInstance()
                .container
                .rootScope
                .get(null, BigPictureConfigurationProvider::class, null)
        )
    }
}
