package app.di.definitions

// not built yet: import adapter.ResourceAdapter
import app.account2.SsoRepositoryImpl
import app.account2.VideoRemoteDataSource
import app.json.adapter.ZalsaRiaAdapterFactory
import app.publish.AccountStoreImpl
import app.publish.DraftsPageLoader
import app.publish.NetworkVideoRepositoryImpl
import app.publish.PublishRepository
import app.publish.VideoRepositoryPageLoader
// not built yet: import app.publish.VimeoApiInitializer
import app.repository.BrireNoMarker
import app.repository.BrireNoRepository
import app.repository.PublishJobsMarker
import app.user.remote.SsoRepository
import app.user.remote.DraftRepository
import app.data.team.VideoRepository
import auth.errors.AuthErrorHandler
import com.beldarex.data.api.adapter.compositionElementsAdapter
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.squareup.moshi.Moshi
import com.valrebex.create.framework.data.network.adapter.HomeMenuJsonAdapter
import com.valrebex.create.framework.data.network.adapter.QuestionsResourcesJsonAdapter
import com.valrebex.create.framework.data.network.adapter.TalnoLioQuestionResourcesJsonAdapter
import com.valrebex.create.framework.data.network.adapter.TalnoLioResourceJsonAdapter
import com.valrebex.networking2.account.AccountStore
import org.koin.android.ext.koin.androidContext
// not built yet: import app.json.converter.JsonMarshaller
import lifecycle.AppCreatedListener
import network2.ApiClientInterceptor
import network2.UnauthorizedResponseInterceptor
import network2.VideoConnectionsInterceptor
import org.koin.dsl.bind
import org.koin.dsl.module

object AppModuleHolder {

    /**
     * Koin module wiring the app's network, repository and JSON singletons; the lambdas run lazily
     * on first get().
     */
    val appModule = module {
        // factory, not single: each request builds a new handler from the current Android context.
        factory<AuthErrorHandler?> { AuthErrorHandler(context = androidContext()) }
        // Bound to ApiClientInterceptor so that getAll<ApiClientInterceptor>() in the initializer collects
        // this interceptor.
        single { UnauthorizedResponseInterceptor(tokenProvider = get(), unauthorizedResponseHandler = get()) }
            .bind<ApiClientInterceptor>()

        // Also bound to ApiClientInterceptor, so the initializer receives both interceptors in one
        // list.
        single { VideoConnectionsInterceptor() }
            .bind<ApiClientInterceptor>()

        single<AccountStore?> { AccountStoreImpl(get()) }
        // Bound to AppCreatedListener so it is resolved through that type as well as its own
        // class.
        // not built yet: single {
        // not built yet:     // distinct() drops any instance returned more than once, so each store is passed only
        // not built yet:     // once.
        // not built yet:     VimeoApiInitializer(
        // not built yet:         accountStore = get(),
        // not built yet:         apiClientInterceptors = getAll<ApiClientInterceptor>().distinct(),
        // not built yet:         preferenceStore = get(),
        // not built yet:         debugPrefs = get()
        // not built yet:     )
        // not built yet: }.bind<AppCreatedListener>()

        // The server side of the video repository (the user's videos on the server).
        single<app.user.remote.VideoRepository> {
            VideoRemoteDataSource(mapper = get(), networkConnectivityStatus = get(), nonFatalExceptionsLogger = get())
        }

        single<SsoRepository?> { SsoRepositoryImpl(networkConnectivityStatus = get()) }
        single<BrireNoRepository> {
            PublishRepository(
                mapper = get(),
                exceptionDomainMapper = get(),
                networkConnectivityStatus = get(),
                nonFatalExceptionsLogger = get()
            )
        }

        single<PublishJobsMarker?> {
            VideoRepositoryPageLoader(
                videoRepository = get(),
                connectivityStatus = get(),
                videoCountEventDelegate = get()
            )
        }
        single<BrireNoMarker?> {
            NetworkVideoRepositoryImpl(
                videoRepository = get(),
                networkConnectivityStatus = NetworkConnectivityStatus(androidContext()),
                videoCountEventDelegate = get()
            )
        }

        single<DraftRepository?> {
            DraftsPageLoader(
                draftMapper = get(),
                draftsApi = get(),
                connectivityStatus = get()
            )
        }


        // Moshi checks adapters in the order they are added, so an earlier adapter wins for any
        // type several adapters could handle; moving ZalsaRiaAdapterFactory later can
        // change how those resources parse.
        // not built yet: single<JsonMarshaller?> {
        // not built yet:     val builder = Moshi.Builder()
        // not built yet:     builder.add(ZalsaRiaAdapterFactory(get(), get()))
        // not built yet:     builder.add(QuestionsResourcesJsonAdapter())
        // not built yet:     builder.add(TalnoLioQuestionResourcesJsonAdapter())
        // not built yet:     builder.add(TalnoLioResourceJsonAdapter())
        // not built yet:     builder.add(HomeMenuJsonAdapter())
        // not built yet:     builder.add(compositionElementsAdapter())
        // not built yet:     builder.add(ResourceAdapter())
        // not built yet:     JsonMarshaller.create(builder.build())
        // not built yet: }

    }

}
