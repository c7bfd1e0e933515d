/*
 * Koin module for template video URLs and template analytics. It holds three lazily created
 * singletons. The analytics sender is also bound as LogoutAware, so it is included wherever
 * LogoutAware instances are resolved.
 */
package app.di8

import com.beldarex.common.logout.LogoutAware
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.player.VideoUrlProvider
import org.koin.dsl.binds
import org.koin.dsl.module

object TemplatesModule {

    val templatesModule = module {
        single<VideoUrlProvider>(definition = VideoUrlRepositoryProviderFactory)

        single<TemplatesAnalyticsSender>(definition = HomePageAnalyticsSenderFactory) binds arrayOf(LogoutAware::class)
        single<TemplatesAnalyticsLocationProvider>(definition = TemplatesSearchLocationProviderFactory())
    }
}
