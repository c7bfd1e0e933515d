/*
 * Declares the app's dependency definitions, grouped into typed containers by area. Each
 * DependencyDefinition pairs a key class with a factory lambda. Inside a lambda, get(), getAll()
 * and androidContext() resolve values from the Koin scope the lambda is invoked in. The key is
 * often an interface while the factory builds a concrete class, so consumers asking for the key
 * type receive that implementation.
 */
package brireno.injection

import app.analytics.CrashLogger
import app.analytics.LifecycleObserverBinder
import app.core.DefaultFeatureService
import app.core.TrialStatusProvider
import app.featureflags.SessionStore
import app.publish.AppsFlyerUidProvider
import app.publish.RemoteUserRepositoryImpl
import app.publish.SuspendingResultFetcher
import app.publish.VimeoUserStore
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.ResponseFetcher
import app.user.remote.VimeoUserRepository
import app.useragent.UserAgentProvider
import appusage.DeviceInfoProviderImpl
import com.beldarex.analytics.EventDispatcher
import com.valrebex.create.event.sender.dispatcher.AppsFlyerEventDispatcher
import com.valrebex.create.event.sender.dispatcher.BigPictureEventDispatcher
import com.valrebex.create.event.sender.dispatcher.FirebaseEventDispatcher
import com.valrebex.create.util.logging.LifecycleLoggerImpl
import org.koin.android.ext.koin.androidContext
import app.bridge.AnsweredQuestionsProvider
import app.bridge.CampaignCrmProvider
import app.bridge.UpsellDialogFactory
import app.bridge.DeepLinkTriggerProvider
import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import com.beldarex.domain.delegate.DefaultVerifyPurchasesDelegate
import auth.GuestCredsProvider
import app.http.UserAgentProviding
import trial.TrialEligibilityProvider
import auth.VimeoTokenProvider
import tokens.GuestCredsProviderImpl
import tokens.VimeoTokenProviderImpl
import upsell4.AbDependencies
import upsell4.CameraDependencies
import upsell4.DependencyDefinition
import upsell4.LoggerDependencies
import upsell4.NetworkDependencies
import upsell4.RepositoryDependencies
import upsell4.UpsellDependencies

object DependencyModule {
    val loggingDefinitions = LoggerDependencies(
        nonFatalExceptionLogger = DependencyDefinition(CrashLogger::class) {
            CrashLogger()
        },
        lifecycleLogger = DependencyDefinition(LifecycleLoggerImpl::class) {
            // getAll() collects every registered LifecycleObserverBinder. distinct() drops entries
            // that are equal, so the same binder is not handed to the lifecycle logger twice.
            LifecycleLoggerImpl(getAll<LifecycleObserverBinder>().distinct())
        }
    )

    /**
     * The `out` projection lets definitions for different EventDispatcher subclasses share one
     * list. Adding a dispatcher means appending another definition here; the trailing comma is
     * legal Kotlin.
     */
    val eventDispatcherDefinitions : List<DependencyDefinition<out EventDispatcher>> = listOf(
        DependencyDefinition(BigPictureEventDispatcher::class) {
            // get() infers its type from the constructor parameter, so whatever is registered for
            // that type must exist when this factory runs.
            BigPictureEventDispatcher(get())
        },
        DependencyDefinition(AppsFlyerEventDispatcher::class) {
            AppsFlyerEventDispatcher()
        },
        DependencyDefinition(FirebaseEventDispatcher::class) {
            FirebaseEventDispatcher(get())
        },

    )

    /**
     * Each field is keyed by the class injected elsewhere. Renaming a key class changes what
     * consumers must request.
     */
    val authDefinitions = UpsellDependencies(
        campaignCrmTriggerNameProvider = DependencyDefinition(CampaignCrmProvider::class) {
            CampaignCrmProvider(get())
        },
        deepLinkExternalTriggerProvider = DependencyDefinition(DeepLinkTriggerProvider::class) {
            DeepLinkTriggerProvider(get())
        },
        answeredQuestionsProvider = DependencyDefinition(AnsweredQuestionsProvider::class) {
            AnsweredQuestionsProvider(get())
        },
        createAuthInteraction = DependencyDefinition(UpsellDialogFactory::class) {
            UpsellDialogFactory()
        },
        verifyPurchasesDelegate = DependencyDefinition(VerifyPurchasesDelegate::class) {
            // Built with no arguments, so this factory has no lookups that can fail.
            DefaultVerifyPurchasesDelegate()
        },
    )

    val dataDefinitions = RepositoryDependencies(
        localVimeoUserRepository = DependencyDefinition(VimeoUserRepository::class) {
            // Requests for VimeoUserRepository receive a VimeoUserStore. Both constructor
            // arguments are resolved by type.
            VimeoUserStore(get(), get())
        },
        remoteVimeoUserRepository = DependencyDefinition(AuthRepository::class) {
            RemoteUserRepositoryImpl(get(), get())
        },
        appsFlyerRepository = DependencyDefinition(AppsFlyerRepository::class) {
            // androidContext() needs Koin to have been started with an Android context, otherwise
            // the lookup throws.
            AppsFlyerUidProvider(androidContext())
        },
        firebaseRepository = DependencyDefinition(ResponseFetcher::class) {
            SuspendingResultFetcher()
        },
        userTrialProvider = DependencyDefinition(TrialEligibilityProvider::class) {
            TrialStatusProvider(get())
        }
    )

    /**
     * Holds a single definition, keyed and built as SessionStore.
     */
    val networkDefinitions = AbDependencies(
        abExperimentIdProvider = DependencyDefinition(SessionStore::class) {
            SessionStore()
        }
    )

    /**
     * Holds a single definition: DefaultFeatureService, built with no dependencies.
     */
    val sessionDefinitions = CameraDependencies(
        configuration = DependencyDefinition(DefaultFeatureService::class) {
            DefaultFeatureService()
        }
    )

    val mediaDefinitions = NetworkDependencies(
        guestCredsProvider = DependencyDefinition(GuestCredsProvider::class) {
            GuestCredsProviderImpl(get())
        },
        vimeoTokenProvider = DependencyDefinition(VimeoTokenProvider::class) {
            VimeoTokenProviderImpl(get())
        },
        userAgentProvider = DependencyDefinition(UserAgentProviding::class) {
            // DeviceInfoProviderImpl is built inline rather than resolved, so this instance is
            // used only by this provider.
            UserAgentProvider(DeviceInfoProviderImpl(androidContext()))
        }
    )
}
