package app.di5

import org.koin.dsl.module
// not built yet: import app.facebook.FacebookConnector
import googlesignin.GoogleSignInClient
// not built yet: import googlesignin.YouTubeConnector

/**
 * Each single binds the interface type to the factory's result, so GoogleSignInClient resolves to
 * a GoogleSignInManager.
 */
val coreModule = module(moduleDeclaration = {
    single<GoogleSignInClient>(definition = ContextServicesModule)
    // not built yet: single<YouTubeConnector>(definition = StatelessFactory)
}, createdAtStart = false)

val featureModule = module(moduleDeclaration = {
    // not built yet: single { FacebookConnector() }
}, createdAtStart = false)
