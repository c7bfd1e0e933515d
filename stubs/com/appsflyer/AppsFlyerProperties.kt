// Stand-in for the AppsFlyer SDK's properties (see AppsFlyerLib here): the email hashing kinds that the app names.
package com.appsflyer

class AppsFlyerProperties {
    enum class EmailsCryptType { NONE, SHA256 }
}
