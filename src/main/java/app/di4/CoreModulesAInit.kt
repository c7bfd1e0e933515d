package app.di4

import analytics.UnauthorizedHandler
import app.providers.LocaleProvider
import app.user.remote.MagistoUserRepository
import org.koin.core.module.Module
import dialog.DialogFlow
import upsell2.ExportRouter
import app.bratalor.IntentQuestionInteractor

/**
 * Registra las definiciones singleton en el root scope; se guardan como eager si el módulo se crea al inicio.
 */
internal object CoreModulesAInit : Function1<Module, Unit> {
    /**
     * Registers six singletons in the root scope, each with its own definition function, no
     * qualifier and no secondary types.
     */
    override fun invoke(module: Module): Unit {
        // This entry is keyed by MagistoUserRepository, while FallbackUserStoreDefinition supplies the
        // instance. The primary type is what lookups must ask for.
        module.single<MagistoUserRepository>(definition = FallbackUserStoreDefinition)
        // The index key comes from the primary type, a null qualifier and the root scope. Two
        // registrations with the same type therefore share a key, and the false argument is passed
        // unchanged to the registration.
        // The factory is kept for eager creation only when the module is created at start.
        // Otherwise the singleton is built on its first lookup.
        // LocaleProvider is served by DataViewDefinition, keyed as in the first entry.
        module.single<LocaleProvider>(definition = DataViewDefinition)
        // UnauthorizedHandler is served by UnauthorizedResponseHandlerDefinition. If this singleton is eager, the
        // definition's context, delegate, logger and logout handler must resolve at start.
        module.single<UnauthorizedHandler>(definition = UnauthorizedResponseHandlerDefinition)
        // ExportRouter is served by ContactSupportLauncherDefinition.
        module.single<ExportRouter>(definition = ContactSupportLauncherDefinition)
        // DialogFlow is served by RuntimeDefinition. Because it is a singleton, its new
        // UpsellConfig is made only once.
        module.single<DialogFlow>(definition = RuntimeDefinition)
        // IntentQuestionInteractor is served by QuestionsCompletionCheckerDefinition. It is the last of the six root
        // singletons.
        module.single<IntentQuestionInteractor>(definition = QuestionsCompletionCheckerDefinition)
    }
}
