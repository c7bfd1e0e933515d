/*
 * Builds a support-contact URL from the locally held user and posts it to
 * SupportViewModel.supportUrl. Along the way it records the user's current tier on the view model.
 */
package app.account

import android.os.Build
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.map
import com.valrebex.create.event.currentTier
import com.valrebex.create.framework.domain.model.RefreshPolicy

class SupportUrlLoader(private val viewModel: SupportViewModel) {
    suspend fun load() {
        val supportUrl = viewModel.userInteractor.getUserHolder(RefreshPolicy.LOCAL).map { user ->
            viewModel.tier = user.magistoUser.currentTier()
            val supportUrlBase = "https://support.example/help/contact/create?vuid=%s&os=android&os_version=%s&app_version=%s"
            // Fills the three placeholders in order with the user's id, the device's Android
            // release and a fixed app version string.
            supportUrlBase.format(user.vimeoUser.id, Build.VERSION.RELEASE, "1.27.2")
        }

        // On any non-success result nothing is posted, so supportUrl keeps its previous value.
        // postValue lets this run off the main thread.
        if (supportUrl is Result.Success) {
            viewModel.supportUrl.postValue(supportUrl.value)
        }
    }
}
