package app.di5

import org.koin.dsl.module
import app.facebook.FacebookConnector
import app.facebook.FacebookSignInHelper
import com.facebook.CallbackManager
import googlesignin.GoogleSignInClient
import googlesignin.YouTubeConnector

/**
 * Each single binds the interface type to the factory's result, so GoogleSignInClient resolves to
 * a GoogleSignInManager.
 */
val coreModule = module(moduleDeclaration = {
    single<GoogleSignInClient>(definition = ContextServicesModule)
    single<YouTubeConnector>(definition = StatelessFactory)
}, createdAtStart = false)

val featureModule = module(moduleDeclaration = {
    single<FacebookConnector> { FacebookSignInHelper(CallbackManager.Factory.create()) }
}, createdAtStart = false)
