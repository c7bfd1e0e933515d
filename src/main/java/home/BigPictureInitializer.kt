/*
 * Each refresh re-initialises the VimeoBigPicture singleton with the application context and a
 * configuration freshly read from the BigPictureConfigurationProvider in Koin's global container.
 */
package home

import android.app.Application
import com.valrebex.create.event.config.BigPictureConfigurationProvider
import com.valrebex.bigpicturesdk.VimeoBigPicture
import org.koin.core.context.GlobalContext

class BigPictureInitializer(
    private val appContext: Application
) : Refreshable {

    override fun refresh() {
        VimeoBigPicture.getInstance().init(
            appContext,
            GlobalContext
                .get()
                .get<BigPictureConfigurationProvider>()
                .getConfiguration()
        )
    }
}
