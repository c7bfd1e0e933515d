/*
 * Registers in one Koin module a shared error message mapper and dialog lifecycle tracker, plus a
 * full-screen dialog that is built anew on each request.
 */
package app.di5

import org.koin.dsl.module
import org.koin.dsl.bind
import app.dialog.FullscreenDialog
import org.koin.core.module.Module
import ui.feedback.DialogLifecycleTracker
import ui.feedback.ErrorMessageMapper

/**
 * App modules
 *
 */
object AppModules2 {
    @JvmField
    val appModule: Module = module(false, fun(builder: Module) {
        builder.single<ErrorMessageMapper>(definition = ErrorMessageMapperDefinition)
        builder.single<DialogLifecycleTracker>(definition = DialogLifecycleTrackerDefinition)
        // This is a factory, not a single, because each dialog needs its own context and layout id
        // as parameters.
        builder.factory<FullscreenDialog>(definition = LayoutViewDefinition.instance)
    })
}
