package app.di4

import androidx.fragment.app.a0_2
import app.user.remote.UserSessionProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import di.naming.BeanNameResolver
import di.registry.RootScopeQualifier
import feedback.analytics.TalnoLioAnalytics
import feedback.rating.FeedbackDataSource
import helpers.ComposeRuntimeUtils
import network.TalnoLioApi
import talnolio.feedback.FeedbackViewModel
import talnolio.feedback.TalnoLioViewModel

/**
 * Registra los singletons y las factories del módulo de feedback en el root scope;
 * solo los singletons se guardan como eager si el módulo se crea al inicio.
 */
internal object CoreModulesBInit : Function1<Module, Unit> {
    /**
     * Registers three singletons and three factories in the root scope, all without a qualifier.
     */
    override fun invoke(module: Module): Unit {
        val singleton = Kind.Singleton
        val rootQualifier = RootScopeQualifier.qualifier
        val beanDef = BeanDefinition(rootQualifier, FeedbackDataSource::class, null, ScreenDefinition, singleton, emptyList())
        val instanceFactory = a0_2.n(beanDef, module, BeanNameResolver.indexKey(beanDef.primaryType, null, rootQualifier), false)
        val eagerInstances = module.eagerInstances
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            eagerInstances.add(instanceFactory)
        }
        Pair(module, instanceFactory)
        val beanDef2 = BeanDefinition(rootQualifier, TalnoLioAnalytics::class, null, ApiClientDefinition, singleton, emptyList())
        val instanceFactory2 = a0_2.n(beanDef2, module, BeanNameResolver.indexKey(beanDef2.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory2)
        }
        Pair(module, instanceFactory2)
        // Factory entries are never added to the eager list, so each lookup builds a fresh
        // instance.
        val factory = Kind.Factory
        // TalnoLioApi is a factory, so each lookup asks ScreenDefinition's sibling
        // FactoryDefinition for a new instance rather than reusing one.
        val beanDef3 = BeanDefinition(rootQualifier, TalnoLioApi::class, null, FactoryDefinition, factory, emptyList())
        val instanceFactory3 = ComposeRuntimeUtils.declareFactory(beanDef3, module, BeanNameResolver.indexKey(beanDef3.primaryType, null, rootQualifier), false)
        Pair(module, instanceFactory3)
        // UserSessionProvider is a singleton served by ConfigDefinition. When it is created, it
        // resolves the TalnoLioApi factory once.
        val beanDef4 = BeanDefinition(rootQualifier, UserSessionProvider::class, null, ConfigDefinition, singleton, emptyList())
        val instanceFactory4 = a0_2.n(beanDef4, module, BeanNameResolver.indexKey(beanDef4.primaryType, null, rootQualifier), false)
        if (createdAtStart) {
            eagerInstances.add(instanceFactory4)
        }
        Pair(module, instanceFactory4)
        // TalnoLioViewModel is a factory because each instance depends on the id and screen
        // resource passed with the call.
        val beanDef5 = BeanDefinition(rootQualifier, TalnoLioViewModel::class, null, ViewModelDefinition, factory, emptyList())
        val instanceFactory5 = ComposeRuntimeUtils.declareFactory(beanDef5, module, BeanNameResolver.indexKey(beanDef5.primaryType, null, rootQualifier), false)
        Pair(module, instanceFactory5)
        val beanDef6 = BeanDefinition(rootQualifier, FeedbackViewModel::class, null, ViewModelFeedDefinition, factory, emptyList())
        val instanceFactory6 = ComposeRuntimeUtils.declareFactory(beanDef6, module, BeanNameResolver.indexKey(beanDef6.primaryType, null, rootQualifier), false)
        Pair(module, instanceFactory6)
    }
}
