package app.di5

import androidx.collection.z
import app.facebook.FacebookConnector
import googlesignin.GoogleSignInClient
import googlesignin.YouTubeConnector

/**
 * Each single binds the interface type to the factory's result, so GoogleSignInClient resolves to
 * a GoogleSignInManager.
 */
val coreModule = z({
    single<GoogleSignInClient>(definition = ContextServicesModule)
    single<YouTubeConnector>(definition = StatelessFactory)
}, false)

val featureModule = z({
    single { FacebookConnector() }
}, false)
