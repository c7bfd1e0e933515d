package app.core

import android.app.Activity
import android.content.Context
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.LogoutType
import com.valrebex.create.util.deeplink.Destination

/**
 * Logs the user out, and restarts the app at its splash screen after a logout.
 */
interface LogoutHandler {

    suspend fun logout(
        activity: Activity,
        errorCode: Int? = null,
        logoutType: LogoutType = LogoutType.USER_CHOICE
    ): Result<Unit>

    fun restartToSplash(type: LogoutType?, destination: Destination?, errorCode: Int?, context: Context)
}
