/*
 * Registers the app-wide Koin dependencies: image loading and downloading, the Room database,
 * preferences, connectivity checks, log reporting and purchase analytics. Most bindings are
 * singletons built lazily on first request. Each get() resolves a constructor argument by its type
 * from the Koin graph, so this module must be loaded with modules that provide Retrofit and the
 * "media_httpclient" client.
 */
package com.beldarex.presentation.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.beldarex.analytics.EventInterceptor
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderImpl
import com.beldarex.data.api.LogApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.LogRepositoryImpl
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.data.utils.ImageDownloadManager
import com.beldarex.data.utils.ImageDownloadManagerImpl
import com.beldarex.domain.repository.LogRepository
import com.beldarex.presentation.ui.purchase.analytics.AnalyticsIntentAnswerProvider
import com.beldarex.presentation.ui.purchase.analytics.DefaultAnalyticsIntentAnswerProvider
import com.beldarex.presentation.ui.purchase.analytics.PurchaseEventInterceptor
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfiguratorImpl
import com.beldarex.presentation.util.CoreDBManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

val commonModule = module {
    single<ImageLoader> { ImageLoaderImpl(get()) }
    single<ImageDownloadManager> {
        // The named qualifier picks the HTTP client registered under "media_httpclient" instead of
        // an unqualified one.
        ImageDownloadManagerImpl(androidContext(), get(), get(named("media_httpclient")))
    }
    single<AppDatabase> {
        Room
            .databaseBuilder(androidContext(), AppDatabase::class.java, "editor_database.db")
            .fallbackToDestructiveMigration()
            .build()
    }
    single<SharedPreferences> { provideSharedPreferences(androidApplication()) }
    single<NetworkConnectivityStatus> { NetworkConnectivityStatus(androidContext()) }
    single<WifiConnectivityStatus> { WifiConnectivityStatus(androidContext()) }
    single<CoreDBManager> { CoreDBManager(get(), get(), get()) }
    // As a factory, every resolution creates a new Retrofit proxy rather than reusing one.
    factory<LogApi> { get<Retrofit>().create(LogApi::class.java) }
    single<LogRepository> {
        // All five arguments are resolved by the parameter types of the LogRepositoryImpl
        // constructor.
        LogRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<PaidFeatureLabelConfigurator> { PaidFeatureLabelConfiguratorImpl() }
    single<AnalyticsIntentAnswerProvider> { DefaultAnalyticsIntentAnswerProvider() }
    // The bind lets this single instance also be injected wherever an EventInterceptor is
    // requested.
    single { PurchaseEventInterceptor(get(), get()) } bind EventInterceptor::class
}

private fun provideSharedPreferences(app: Application): SharedPreferences {
    // MODE_PRIVATE keeps the file readable only by this app.
    return app.getSharedPreferences("com.valrebex.editor.preferences", Context.MODE_PRIVATE)
}
