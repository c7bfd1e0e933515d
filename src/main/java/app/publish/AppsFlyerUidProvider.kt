package app.publish

import android.content.Context
import app.user.remote.AppsFlyerRepository
import com.appsflyer.AppsFlyerLib

class AppsFlyerUidProvider(private val context: Context) : AppsFlyerRepository {
    override fun getAppsFlyerId(): String? = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
}
