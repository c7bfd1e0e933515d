/*
 * Registers bindings for logging, error reporting, network status, the files directory, drafts
 * creation and question checking into the Koin module passed to invoke. Both logger definitions
 * come from the LoggerDependencies given to the constructor. The rest are built here from
 * androidContext() or from other bindings looked up with get().
 */
package app.di6

import org.koin.core.module.Module
import upsell4.LoggerDependencies
import app.errors.ErrorCallback
import app.errors.ExceptionReporter
import logging.NonFatalExceptionsLogger
import com.beldarex.presentation.util.LifecycleLogger
import com.beldarex.data.repository.NetworkConnectivityStatus
import org.koin.android.ext.koin.androidContext
import network.NetworkStatus
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.provider.FilesDirProviderImpl
import com.beldarex.domain.interactions.DraftsCreationManager
import app.editor.media.DraftsCreationConfig
import app.bratalor.IntentQuestionInteractor
import questions.actions.QuestionsCompletionChecker

/**
 * Bindings are registered in order, and the ErrorCallback resolves NonFatalExceptionsLogger from
 * the first line.
 */
class LoggerModuleDefinition(private val dependencies: LoggerDependencies) : Function1<Module, Unit> {
    /**
     * Singles share one instance per Koin container, while factories build a new instance on every
     * request.
     */
    override fun invoke(module: Module) {
        // The definition lambda belongs to the supplied dependencies, so the actual logger depends
        // on what the caller passes in.
        module.single<NonFatalExceptionsLogger>(definition = dependencies.nonFatalExceptionLogger.definition)
        module.factory<LifecycleLogger>(definition = dependencies.lifecycleLogger.definition)
        // As a single, every ErrorCallback user shares one ExceptionReporter and therefore one
        // logger.
        module.single<ErrorCallback> { ExceptionReporter(logger = get()) }
        // As a factory, each request for NetworkStatus gets a new NetworkConnectivityStatus bound to the
        // current context.
        module.factory<NetworkStatus> { NetworkConnectivityStatus(context = androidContext()) }
        // The cast makes the lambda's type FilesDirProvider, so Koin registers it under the
        // interface and lookups must ask for FilesDirProvider rather than FilesDirProviderImpl.
        module.single { FilesDirProviderImpl(context = androidContext()) as FilesDirProvider }
        // DraftsCreationConfig is bound as the DraftsCreationManager, and its pricingWorldProvider
        // must be resolvable from the same container when it is first requested.
        module.single<DraftsCreationManager> { DraftsCreationConfig(pricingWorldProvider = get()) }
        module.single<IntentQuestionInteractor> {
            // Each of the two positional get() calls resolves by the type of the matching
            // QuestionsCompletionChecker constructor parameter.
            QuestionsCompletionChecker(get(), get())
        }
    }
}
