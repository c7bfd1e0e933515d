package app.di4

import analytics.AnalyticsTracker2
import androidx.fragment.app.a0_2
import app.providers.LocaleProvider
import app.user.remote.CurrentUserRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import di.naming.BeanNameResolver
import di.registry.RootScopeQualifier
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
        val singleton = Kind.Singleton
        val rootQualifier = RootScopeQualifier.qualifier
        // This entry is keyed by CurrentUserRepository, while EventSessionDefinition supplies the
        // instance. The primary type is what lookups must ask for.
        val beanDef = BeanDefinition(rootQualifier, CurrentUserRepository::class, null, EventSessionDefinition, singleton, emptyList())
        // The index key comes from the primary type, a null qualifier and the root scope. Two
        // registrations with the same type therefore share a key, and the false argument is passed
        // unchanged to the registration.
        val instanceFactory = a0_2.n(beanDef, module, BeanNameResolver.indexKey(beanDef.primaryType, null, rootQualifier), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        // The factory is kept for eager creation only when the module is created at start.
        // Otherwise the singleton is built on its first lookup.
        if (createdAtStart) {
            eagerInstances.add(instanceFactory)
        }
        Pair(module, instanceFactory)
        // LocaleProvider is served by DataViewDefinition, keyed as in the first entry.
        val beanDef2 = BeanDefinition(rootQualifier, LocaleProvider::class, null, DataViewDefinition, singleton, emptyList())
        val instanceFactory2 = a0_2.n(beanDef2, module, BeanNameResolver.indexKey(beanDef2.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory2)
        }
        Pair(module, instanceFactory2)
        // AnalyticsTracker2 is served by SyncDefinition. If this singleton is eager, the
        // definition's context, delegate, logger and logout handler must resolve at start.
        val beanDef3 = BeanDefinition(rootQualifier, AnalyticsTracker2::class, null, SyncDefinition, singleton, emptyList())
        val instanceFactory3 = a0_2.n(beanDef3, module, BeanNameResolver.indexKey(beanDef3.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory3)
        }
        Pair(module, instanceFactory3)
        // ExportRouter is served by ReportDefinition.
        val beanDef4 = BeanDefinition(rootQualifier, ExportRouter::class, null, ReportDefinition, singleton, emptyList())
        val instanceFactory4 = a0_2.n(beanDef4, module, BeanNameResolver.indexKey(beanDef4.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory4)
        }
        Pair(module, instanceFactory4)
        // DialogFlow is served by RuntimeDefinition. Because it is a singleton, its new
        // UpsellConfig is made only once.
        val beanDef5 = BeanDefinition(rootQualifier, DialogFlow::class, null, RuntimeDefinition, singleton, emptyList())
        val instanceFactory5 = a0_2.n(beanDef5, module, BeanNameResolver.indexKey(beanDef5.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory5)
        }
        Pair(module, instanceFactory5)
        // IntentQuestionInteractor is served by FeedDefinition. It is the last of the six root
        // singletons.
        val beanDef6 = BeanDefinition(rootQualifier, IntentQuestionInteractor::class, null, FeedDefinition, singleton, emptyList())
        val instanceFactory6 = a0_2.n(beanDef6, module, BeanNameResolver.indexKey(beanDef6.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory6)
        }
        Pair(module, instanceFactory6)
    }
}
