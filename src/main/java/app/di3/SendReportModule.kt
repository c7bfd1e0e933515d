package app.di3

import org.koin.dsl.module
import androidx.fragment.app.a0_2
import com.beldarex.presentation.util.SendReportUtil
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import naming.BeanNameResolver
import registry.RootScopeQualifier

object SendReportModule {

    /**
     * Registers SendReportUtil as a root-scope singleton without a qualifier, built through
     * SystemInfoDefinition into a ReportSender.
     */
    object SendReportDefinition : (Module) -> Unit {
        override fun invoke(p0: Module) {
            val singleQualifier = RootScopeQualifier.root
            val unscopedQualifier = null
            val instanceFactory = a0_2.n(
                BeanDefinition(
                    singleQualifier,
                    SendReportUtil::class,
                    unscopedQualifier,
                    SystemInfoDefinition,
                    Kind.Singleton,
                    emptyList()
                ), p0, BeanNameResolver.indexKey(
                    SendReportUtil::class,
                    unscopedQualifier,
                    singleQualifier
                ), false
            )
            // Only when the declaration is created at start is the report sender built eagerly;
            // otherwise it is created on first lookup.
            if (p0.isCreatedAtStart) {
                p0.eagerInstances.add(instanceFactory)
            }
            Pair(p0, instanceFactory)
        }
    }

    /**
     * Built once when this object is first loaded; all users share the same module instance.
     */
    val module = module(false, SendReportDefinition)
}
