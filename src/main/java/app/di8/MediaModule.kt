/*
 * Declares the Koin module that wires network, authentication, user, team and template-API
 * objects. Most entries are singletons created lazily on first request. The five Api entries are
 * factories that yield a new object per injection, and MagistoAuthListener is built eagerly when
 * Koin starts. Several entries also bind extra types, so they appear when those types are
 * resolved.
 */
package app.di8

import account.login.TeamEventDelegate
import account.login.AuthResponseEventDelegate
import account.login.BlockingAuthResponseEventDelegate
import account.login.BlockingUserAccountDelegate
import app.user.remote.DeviceRepository
import app.user.remote.FoldersRepository
import app.user.remote.RemoteUserApi
import app.user.remote.SaveAccessChecker
import app.user.remote.UserRepository
import com.beldarex.common.logout.LogoutAware
import app.network.session.RequestInterceptor
import app.network.session.SessionRequestInterceptor
import app.di7.EventSenderTrackerDefinition
import app.team.sync.TeamSyncer
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import session.AuthInterceptor
import network.AuthApi
import network.CategoriesApi
import network.DeviceAbTestApi
import network.TemplateApi
import network.TemplateSearchApi
import network.errors.ExceptionMapper
import org.koin.core.qualifier.qualifier
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import config.LocaleProvider
import session.MagistoAuthListener
import session.MediaRemoteSource
import com.beldarex.domain.analytics.AnalyticsTracker

object MediaModule {

    val mediaModule = module {
        single<Retrofit>(definition = RetrofitDefinition())

        // Callers must ask with the same "media_httpclient" qualifier, because an unqualified
        // OkHttpClient lookup does not match this definition.
        single<OkHttpClient>(qualifier("media_httpclient"), definition = OkHttpClientDefinition())
        single<MediaRemoteSource>(definition = MediaRepositoryFactory)
        single<MoshiConverterFactory>(definition = JsonAdaptersFactory)
        // Generic arguments are erased, so Koin keys this entry by List alone, and the
        // "media_interceptors" qualifier is what separates it from any other List.
        single<List<*>>(qualifier("media_interceptors"), definition = FallbackUrlsFactory)
        single<AuthResponseEventDelegate>(definition = AuthResponseEventDelegateFactory)
        // This is a separate single from the line above, so each type keeps its own instance built
        // by its own invocation of the same definition.
        single<BlockingAuthResponseEventDelegate>(definition = AuthResponseEventDelegateFactory)
        single<TeamEventDelegate>(definition = AnalyticsStoreFactory) binds arrayOf(LogoutAware::class)
        single<RemoteUserApi>(definition = AuthRepositoryFactory)
        single<DeviceRepository>(definition = DeviceInfoRepositoryFactory)
        single<ExceptionMapper>(definition = NetworkExceptionMapperFactory())
        // Declaration order doesn't matter, because the dependencies of UserRepositoryFactory are
        // looked up only when UserRepository is first requested.
        single<UserRepository>(definition = UserRepositoryFactory())
        single<BlockingUserAccountDelegate>(definition = BlockingUserAccountDelegateFactory()) binds arrayOf(LogoutAware::class)
        single<LocaleProvider>(definition = DisabledFeatureFactory)
        single<FoldersRepository>(definition = FolderListDataSourceDefinition())
        single<TeamSyncer>(definition = TeamSyncerFactory())
        // createdAtStart builds this listener as soon as the Koin application starts rather than
        // on first get, so its dependencies must resolve at startup.
        single<MagistoAuthListener>(createdAtStart = true, definition = MagistoAuthListenerProvider())
        single<SessionRequestInterceptor>(definition = SessionRequestInterceptorProvider()) bind RequestInterceptor::class
        // The app server's interceptor: the Retrofit client sends through it and MagistoAuthListener attaches to it.
        single<AuthInterceptor> { AuthInterceptor(get()) }
        single<AnalyticsTracker>(definition = EventSenderTrackerDefinition)
        // factory gives each injection point a fresh AuthApi, unlike the singletons above, and the
        // next four entries behave the same way.
        factory<AuthApi>(definition = AuthApiProvider())
        factory<CategoriesApi>(definition = CategoriesApiDefinition())
        factory<DeviceAbTestApi>(definition = DeviceAbTestApiDefinition())
        factory<TemplateApi>(definition = TemplateApiDefinition())
        factory<TemplateSearchApi>(definition = TemplateSearchApiDefinition())
        single<SaveAccessChecker>(definition = UploadLimitedVideoUseCaseFactory)
    }
}
