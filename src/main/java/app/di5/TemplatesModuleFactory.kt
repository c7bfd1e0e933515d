/*
 * Creates a new TemplatesModuleDepsImpl each time it is invoked.
 */
package app.di5

import com.beldarex.engagement.di.TemplatesModuleDeps

object TemplatesModuleFactory : Function0<TemplatesModuleDeps> {
    override fun invoke() = TemplatesModuleDepsImpl()
}
