package app.di.definitions

import adapter.ResourceAdapter
import app.account2.SsoRepositoryImpl
import app.account2.VideoRemoteDataSource
import app.json.adapter.ZalsaRiaAdapterFactory
import app.publish.AccountStoreImpl
import app.publish.DraftsPageLoader
import app.publish.NetworkVideoRepositoryImpl
import app.publish.PublishRepository
import app.publish.VideoRepositoryPageLoader
import app.publish.VimeoApiInitializer
import app.repository.BrireNoMarker
import app.repository.BrireNoRepository
import app.repository.PublishJobsMarker
import appusage.DeviceInfo2
import app.user.remote.DraftRepository
import app.data.team.VideoRepository
import auth.errors.AuthErrorHandler
import com.beldarex.data.api.adapter.compositionElementsAdapter
import com.squareup.moshi.Moshi
import com.valrebex.create.framework.data.network.adapter.HomeMenuJsonAdapter
import com.valrebex.create.framework.data.network.adapter.QuestionsResourcesJsonAdapter
import com.valrebex.create.framework.data.network.adapter.TalnoLioQuestionResourcesJsonAdapter
import com.valrebex.create.framework.data.network.adapter.TalnoLioResourceJsonAdapter
import com.valrebex.networking2.account.AccountStore
import org.koin.android.ext.koin.androidContext
import app.json.converter.JsonMarshaller
import lifecycle.AppCreatedListener
import network2.TemplatesStore2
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
        // Bound to TemplatesStore2 so that getAll<TemplatesStore2>() in the initializer collects
        // this interceptor.
        single { UnauthorizedResponseInterceptor(vimeoTokenProvider = get(), analyticsTracker = get()) }
            .bind<TemplatesStore2>()

        // Also bound to TemplatesStore2, so the initializer receives both interceptors in one
        // list.
        single { VideoConnectionsInterceptor() }
            .bind<TemplatesStore2>()

        single<AccountStore?> { AccountStoreImpl(get()) }
        // Bound to AppCreatedListener so it is resolved through that type as well as its own
        // class.
        single {
            // distinct() drops any instance returned more than once, so each store is passed only
            // once.
            VimeoApiInitializer(
                accountStore = get(),
                templatesStore2 = getAll<TemplatesStore2>().distinct(),
                preferenceStore = get(),
                debugPrefs = get()
            )
        }.bind<AppCreatedListener>()

        single<VideoRepository?> {
            VideoRemoteDataSource(userService = get(), networkStatus = get(), logger = get())
        }

        single<DeviceInfo2?> { SsoRepositoryImpl(connectivityStatus = get()) }
        single<BrireNoRepository> {
            PublishRepository(
                userService = get(),
                exceptionMapper = get(),
                connectivityStatus = get(),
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
                connectivityStatus = get(),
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
        single<JsonMarshaller?> {
            val builder = Moshi.Builder()
            builder.add(ZalsaRiaAdapterFactory(get(), get()))
            builder.add(QuestionsResourcesJsonAdapter())
            builder.add(TalnoLioQuestionResourcesJsonAdapter())
            builder.add(TalnoLioResourceJsonAdapter())
            builder.add(HomeMenuJsonAdapter())
            builder.add(compositionElementsAdapter())
            builder.add(ResourceAdapter())
            JsonMarshaller.create(builder.build())
        }

    }

}
