package app.di3

import api.SystemInfoProvider
import org.koin.dsl.module
import com.beldarex.presentation.util.SendReportUtil
import org.koin.core.module.Module

object SendReportModule {

    /**
     * Registers SendReportUtil as a root-scope singleton without a qualifier, built through
     * ReportSenderDefinition into a ReportSender.
     */
    object SendReportDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.single<SendReportUtil>(definition = ReportSenderDefinition)
            module.single<SystemInfoProvider> { SystemInfoProvider() }
            // Only when the declaration is created at start is the report sender built eagerly;
            // otherwise it is created on first lookup.
        }
    }

    /**
     * Built once when this object is first loaded; all users share the same module instance.
     */
    val module = module(false, SendReportDefinition)
}
