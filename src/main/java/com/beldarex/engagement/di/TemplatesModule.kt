/*
 * Registers the templates feature's Koin definitions as an extension on a Module. The API proxies,
 * badge strategy, image loader and preview view model come from the supplied TemplatesModuleDeps;
 * the repositories, store, paging controller, analytics sender and main view model are built here.
 * Koin builds each single on its first get, so the order of the declarations below does not
 * matter.
 */
package com.beldarex.engagement.di

import com.beldarex.engagement.analytics.DefaultTemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.analytics.TemplatesAnalyticsSenderImpl
import com.beldarex.engagement.data.api.CategoriesApiProxy
import com.beldarex.engagement.data.api.TemplatesApiProxy
import com.beldarex.engagement.data.paging.TemplatesPagingController
import com.beldarex.engagement.data.repository.CategoriesRepositoryImpl
import com.beldarex.engagement.data.repository.TemplatesRepositoryImpl
import com.beldarex.engagement.data.store.TemplatesStore
import com.beldarex.engagement.data.store.TemplatesStoreImpl
import com.beldarex.engagement.domain.repository.CategoriesRepository
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.interaction.templates.TemplatesInteractionNotifier
import com.beldarex.engagement.interaction.templates.TemplatesInteractionNotifierImpl
import com.beldarex.engagement.presentation.deeplink.DeepLinker
import com.beldarex.engagement.presentation.deeplink.DeepLinkerImpl
import com.beldarex.engagement.presentation.deeplink.TemplatesDeepLinkNavigator
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewModel
import com.beldarex.engagement.presentation.screens.templates.TemplatesViewModel
import com.beldarex.engagement.presentation.screens.templates.TemplatesViewModelImpl
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

fun Module.templatesModule(depsProvider: () -> TemplatesModuleDeps) {
    // depsProvider is called once, when the module is declared rather than when a definition
    // resolves, and every lambda below captures this same deps object.
    val deps = depsProvider()

    // Each proxy asks deps for storage deps separately and passes the resolving Scope; because
    // these are singles, each lambda runs at most once.
    single<TemplatesApiProxy> { deps.getStorageDeps(this).templatesApiProxy }
    single<CategoriesApiProxy> { deps.getStorageDeps(this).categoriesApiProxy }
    single<BadgeDisplayStrategy> { deps.getBadgeDisplayStrategy(this) }
    single<TemplatesImageLoader> { deps.getImageLoader(this) }
    // Callers must pass parametersOf(selectedVitid, isFromDeepLink) in that order, because the
    // destructuring reads them by position. For example, parametersOf("a1", true) gives
    // selectedVitid "a1" and isFromDeepLink true.
    viewModel<TemplatesPreviewViewModel> { (selectedVitid: String, isFromDeepLink: Boolean) ->
        deps.templatesPreviewViewModel(this, selectedVitid, isFromDeepLink)
    }

    // The store and paging controller injected here are singletons, and the paging controller is
    // built with that same store, so both share one instance.
    viewModel<TemplatesViewModel> {
        TemplatesViewModelImpl(
            store = get<TemplatesStore>(),
            templatesPagingController = get<TemplatesPagingController>(),
            categoriesRepository = get<CategoriesRepository>(),
            templatesRepository = get<TemplatesRepository>(),
            displayStrategy = get<BadgeDisplayStrategy>(),
            analyticsSender = get<TemplatesAnalyticsSender>(),
        )
    }
    // factory builds a new DeepLinkerImpl on each lookup. A lookup must use the
    // TEMPLATES_DEEP_LINKER qualifier and supply the navigator as its only parameter.
    factory<DeepLinker>(named(DeepLinkerQualifier.TEMPLATES_DEEP_LINKER)) { (navigator: TemplatesDeepLinkNavigator) ->
        DeepLinkerImpl(navigator)
    }

    single<TemplatesAnalyticsSender> {
        TemplatesAnalyticsSenderImpl(
            analyticsTracker = get(),
            analyticsLocationProvider = get()
        )
    }

    single<CategoriesRepository> {
        CategoriesRepositoryImpl(
            categoriesApi = get(),
            networkStatus = get()
        )
    }
    // Injected into the view model and into the paging controller as templatesRepository; both get
    // this one instance.
    single<TemplatesRepository> {
        TemplatesRepositoryImpl(
            templatesApiProxy = get(),
            connectivityStatus = get()
        )
    }
    single<TemplatesStore> {
        TemplatesStoreImpl()
    }
    single<TemplatesPagingController> {
        TemplatesPagingController(
            store = get(),
            templatesRepository = get()
        )
    }
    // No definition in this module injects the notifier, so it is reached only by looking it up
    // directly.
    single<TemplatesInteractionNotifier> {
        TemplatesInteractionNotifierImpl()
    }
    single<TemplatesAnalyticsLocationProvider> {
        DefaultTemplatesAnalyticsLocationProvider()
    }
}
