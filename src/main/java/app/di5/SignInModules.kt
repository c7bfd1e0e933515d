package app.di5

import org.koin.dsl.module
import app.facebook.FacebookConnector
import com.facebook.CallbackManager
import googlesignin.GoogleSignInClient
import googlesignin.YouTubeConnector

/**
 * Each single binds the interface type to the factory's result, so GoogleSignInClient resolves to
 * a GoogleSignInManager.
 */
val thirdPartyModule = module(moduleDeclaration = {
    single<GoogleSignInClient>(definition = GoogleSignInManagerDefinition)
    single<YouTubeConnector>(definition = GoogleSignInOptionsProviderFactory)
    // The Facebook connector and the callback manager it (and the login screen) hands results to;
    // bound here, in the module the app loads, rather than in facebookConnectorModule below.
    single<CallbackManager> { CallbackManager.Factory.create() }
    single<FacebookConnector>(definition = FacebookSignInHelperProvider())
}, createdAtStart = false)

val facebookConnectorModule = module(moduleDeclaration = {
    // FacebookConnector: bound in thirdPartyModule above, which KoinStartup loads.
}, createdAtStart = false)
