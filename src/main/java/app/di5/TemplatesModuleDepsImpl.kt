/*
 * Supplies the templates feature with its app-side pieces: the paid-feature badge strategy, an
 * image loader, storage deps bound to a scope, and the preview view model. Each method resolves
 * what it needs from the Koin scope it is handed, so callers must pass a scope that holds those
 * bindings, or get() throws.
 */
package app.di5

import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.store.TemplatesStore
import com.beldarex.engagement.di.TemplatesModuleDeps
import com.beldarex.engagement.di.TemplatesStorageDeps
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewModel
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import engagement.badge.DuplicatableTemplatesPreviewViewModel
import engagement.badge.PaidFeatureBadgeDisplayStrategy
import app.editor.media.TemplatesGlideImageLoader
import kotlinx.coroutines.GlobalScope
import org.koin.core.scope.Scope

class TemplatesModuleDepsImpl : TemplatesModuleDeps {
    override fun getBadgeDisplayStrategy(scope: Scope): BadgeDisplayStrategy = PaidFeatureBadgeDisplayStrategy(
        repository = scope.get(),
        paidFeatureLabelConfigurator = scope.get(),
        pricingWorldProvider = scope.get(),
        stringsProvider = scope.get()
    )
    override fun getImageLoader(scope: Scope): TemplatesImageLoader = TemplatesGlideImageLoader
    /**
     * Each call wraps the given scope in a new TemplatesStorageDepsImpl.
     */
    override fun getStorageDeps(scope: Scope): TemplatesStorageDeps = TemplatesStorageDepsImpl(scope)
    override fun templatesPreviewViewModel(scope: Scope, selectedVitid: String, newStore: Boolean): TemplatesPreviewViewModel =
        DuplicatableTemplatesPreviewViewModel(
            magistoUserRepository = scope.get(),
            store = if (newStore) {
                // When newStore is true, a fresh store built on GlobalScope is used; it is not
                // shared with the scope's TemplatesStore.
                Paginator.storeOf(GlobalScope)
            } else {
                // Otherwise the TemplatesStore bound in the scope is reused.
                scope.get<TemplatesStore>()
            },
            badgeDisplayStrategy = scope.get(),
            templatesRepository = scope.get(),
            analyticsSender = scope.get(),
            selectedVitid = selectedVitid,
            duplicatedTemplatesRepository = scope.get(),
        )
}
