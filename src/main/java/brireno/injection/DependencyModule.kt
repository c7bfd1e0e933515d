package brireno.injection

import app.analytics.CrashLogger
import app.analytics.LifecycleObserverBinder
import app.core.DefaultFeatureService
import app.core.TrialStatusProvider
import app.experiment.AbExperimentIdProvider
import app.publish.AppsFlyerUidProvider
import app.publish.RemoteUserRepositoryImpl
import app.publish.SuspendingResultFetcher
import app.publish.VimeoUserStore
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.ResponseFetcher
import app.user.remote.VimeoUserRepository
import app.useragent.UserAgentProvider
import appusage.DeviceInfo2
import com.beldarex.analytics.EventDispatcher
import com.valrebex.create.event.sender.dispatcher.AppsFlyerEventDispatcher
import com.valrebex.create.event.sender.dispatcher.BigPictureEventDispatcher
import com.valrebex.create.event.sender.dispatcher.FirebaseEventDispatcher
import com.valrebex.create.util.logging.LifecycleLoggerImpl
import context.getContext
import app.bridge.AnsweredQuestionsProvider
import onboarding.CampaignCrmTriggerNameProvider
import app.bridge.UpsellDialogFactory
import onboarding.DeepLinkExternalTriggerProvider
import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import session.GuestCredsProvider
import session.PreferencesStore
import session.UserTrialProvider
import session.VimeoTokenProvider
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
        crashLogger = DependencyDefinition(CrashLogger::class) {
            CrashLogger()
        },
        lifecycleLogger = DependencyDefinition(LifecycleLoggerImpl::class) {
            // distinct() drops repeated binders from getAll, so each observer is bound once even
            // if several definitions supply the same instance.
            LifecycleLoggerImpl(getAll(LifecycleObserverBinder::class).distinct())
        }
    )

    /**
     * Every entry must produce an EventDispatcher subtype; get() inside the factories resolves
     * lazily when the dispatcher is built, not when this list is created.
     */
    val eventDispatcherDefinitions : List<DependencyDefinition<out EventDispatcher>> = listOf(
        DependencyDefinition(BigPictureEventDispatcher::class) {
            BigPictureEventDispatcher(get())
        },
        DependencyDefinition(AppsFlyerEventDispatcher::class) {
            AppsFlyerEventDispatcher()
        },
        DependencyDefinition(FirebaseEventDispatcher::class) {
            FirebaseEventDispatcher(get())
        },

    )

    val authDefinitions = UpsellDependencies(
        crmType = DependencyDefinition(CampaignCrmTriggerNameProvider::class) {
            CampaignCrmTriggerNameProvider(get())
        },
        deepLinkTriggerName = DependencyDefinition(DeepLinkExternalTriggerProvider::class) {
            DeepLinkExternalTriggerProvider(get())
        },
        answeredQuestionsProvider = DependencyDefinition(AnsweredQuestionsProvider::class) {
            AnsweredQuestionsProvider(get())
        },
        launcher = DependencyDefinition(UpsellDialogFactory::class) {
            UpsellDialogFactory()
        },
        purchasesManager = DependencyDefinition(VerifyPurchasesDelegate::class) {
            VerifyPurchasesDelegate(get())
        },
    )

    val dataDefinitions = RepositoryDependencies(
        vimeoUserRepository = DependencyDefinition(VimeoUserRepository::class) {
            // Both arguments come from get(), so their types must be registered in some definition
            // set before this runs.
            VimeoUserStore(get(), get())
        },
        authRepository = DependencyDefinition(AuthRepository::class) {
            RemoteUserRepositoryImpl(get(), get())
        },
        appsFlyerUidProvider = DependencyDefinition(AppsFlyerRepository::class) {
            // Built with getContext() rather than get(), so this needs no Context definition in
            // the container.
            AppsFlyerUidProvider(getContext())
        },
        responseFetcher = DependencyDefinition(ResponseFetcher::class) {
            SuspendingResultFetcher()
        },
        magistoRepository = DependencyDefinition(UserTrialProvider::class) {
            TrialStatusProvider(get())
        }
    )

    /**
     * The property names and wrapper types differ here (networkDefinitions holds AbDependencies,
     * sessionDefinitions holds CameraDependencies, mediaDefinitions holds NetworkDependencies);
     * the wrapper type decides where each set is consumed.
     */
    val networkDefinitions = AbDependencies(
        abExperimentIdProvider = DependencyDefinition(AbExperimentIdProvider::class) {
            AbExperimentIdProvider()
        }
    )

    val sessionDefinitions = CameraDependencies(
        defaultFeatureSet = DependencyDefinition(DefaultFeatureService::class) {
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
        preferencesStore = DependencyDefinition(PreferencesStore::class) {
            UserAgentProvider(DeviceInfo2(getContext()))
        }
    )
}
