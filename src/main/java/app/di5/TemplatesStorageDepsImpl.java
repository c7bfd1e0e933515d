/*
 * Builds the two API proxies needed for template storage once, from services resolved in a Koin
 * scope, and returns the same instances from its getters. The templates proxy combines the
 * template search API and the template API; the categories proxy wraps the categories API.
 */
package app.di5;

import com.beldarex.engagement.data.api.CategoriesApiProxy;
import com.beldarex.engagement.data.api.TemplatesApiProxy;
import com.beldarex.engagement.di.TemplatesStorageDeps;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Reflection;

import network.CategoriesApi;
import network.TemplateApi;
import network.TemplateSearchApi;
import session.CategoriesApiProxyImpl;
import session.TemplatesApiProxyImpl;

public final class TemplatesStorageDepsImpl implements TemplatesStorageDeps {

    public final TemplatesApiProxyImpl templatesProxy;
    public final CategoriesApiProxyImpl categoriesProxy;

    public TemplatesStorageDepsImpl(Scope scope2) {
        // Each service is looked up by its Kotlin class with no qualifier or parameters, so the
        // scope must already provide it.
        this.templatesProxy = new TemplatesApiProxyImpl((TemplateSearchApi) scope2.get(Reflection.getOrCreateKotlinClass(TemplateSearchApi.class), null, null), (TemplateApi) scope2.get(Reflection.getOrCreateKotlinClass(TemplateApi.class), null, null));
        this.categoriesProxy = new CategoriesApiProxyImpl((CategoriesApi) scope2.get(Reflection.getOrCreateKotlinClass(CategoriesApi.class), null, null));
    }

    @Override
    public final CategoriesApiProxy getCategoriesApiProxy() {
        return this.categoriesProxy;
    }

    @Override
    public final TemplatesApiProxy getTemplatesApiProxy() {
        return this.templatesProxy;
    }
}
