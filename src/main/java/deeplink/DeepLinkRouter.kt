package deeplink

import util.BundleUtils
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.valrebex.create.util.deeplink.Destination
import app.navigation2.DeepLinkResolver
import app.featureflags.ABTestName
import web.ScriptLine
import java.net.URI

class DeepLinkRouter(private val deepLinkParser: DeepLinkResolver) : DeepLinkHandler {

    private val schemes = arrayOf("https", "vimeocreate")
    private val hosts = arrayOf("valrebex.com")

    override fun toDestination(fromUrl: String): Destination? {
        // A string that is not a valid URI gives null instead of throwing.
        val uri = runCatching {
            URI(fromUrl)
        }.getOrNull() ?: return null

        // Only links on the listed hosts are routed; anything else, including a link with no host,
        // gives null.
        if (!hosts.contains(uri.host)) {
            return null
        }

        if (!schemes.contains(uri.scheme)) {
            return null
        }

        // The link is rebuilt with the first scheme, so a "vimeocreate" link and its "https" form
        // resolve the same way; a build failure drops the link.
        val url = runCatching {
            ScriptLine.Builder()
                .setScheme(schemes[0])
                .setHost(uri.host!!)
                .setPath(uri.path!!)
                .setQuery(uri.query)
                .build()
        }.getOrNull() ?: return null

        val match = deepLinkParser.resolve(url.pathSegments)

        return when (match.route) {
            DeepLinkResolver.Route.UPGRADE ->
                url.queryParam(QUERY_PLAN)?.let { // plan query param is required
                    Destination.UpgradeDestination(
                        plan = it,
                        winback = url.queryParam(QUERY_WINBACK)
                    )
                }
            DeepLinkResolver.Route.CREATE -> Destination.CreateDestination
            DeepLinkResolver.Route.MANAGE_VIDEOS -> Destination.ManageVideosDestination
            DeepLinkResolver.Route.SAVED_PREVIEW -> match.value?.let {
                Destination.SavedPreviewDestination(it)
            }
            DeepLinkResolver.Route.MANAGE_DRAFTS -> Destination.ManageDraftsDestination
            DeepLinkResolver.Route.DRAFT_PREVIEW -> match.value?.let {
                Destination.DraftPreviewDestination(it)
            }
            DeepLinkResolver.Route.TEMPLATES -> {
                val templateDestination =
                    url.queryParam(QUERY_Q)?.let {
                        Destination.EngagementDestination(
                            DeepLinkDestination.TemplatesSearch(it)
                        )
                    }
                // Without a "q" query the plain templates list is shown.
                templateDestination ?: Destination.EngagementDestination(
                    DeepLinkDestination.Templates
                )
            }
            // Only the text after the last "-" is used as the id, so "intro-video-42" gives "42"
            // and a value without "-" is used whole.
            DeepLinkResolver.Route.TEMPLATE_PREVIEW -> match.value?.split("-")?.lastOrNull()?.let {
                Destination.EngagementDestination(DeepLinkDestination.Template(id = it))
            }
            DeepLinkResolver.Route.SUBCATEGORY,
            DeepLinkResolver.Route.CATEGORY ->
                match.value?.let {
                    Destination.EngagementDestination(DeepLinkDestination.TemplateCategory(it))
                }
            DeepLinkResolver.Route.UPLOAD_MEDIA -> Destination.UploadMediaDestination
            DeepLinkResolver.Route.AB_TEST -> {
                // Values of the AB tests named in the query; the referral value is the first one given for its key.
                val abTestDefaultValues = ABTestName.values().mapNotNull { abTestName ->
                    url.queryParam(BundleUtils.queryKey(abTestName))?.let { abTestName to it.toInt() }
                }.toMap()
                // The referral is looked up only when at least one test value is present, and
                // without a referral no destination is made.
                if (abTestDefaultValues.isNotEmpty()) {
                    url.queryNamesAndValues
                        ?.let { namesAndValues ->
                            (namesAndValues.indices step 2).firstOrNull { namesAndValues[it] == QUERY_REFERRAL }
                                ?.let { namesAndValues[it + 1] }
                        }
                        ?.let { Destination.ABTestDestination(it, abTestDefaultValues) }
                } else null
            }
            DeepLinkResolver.Route.OPEN_DEBUG_MENU -> Destination.DebugMenuDestination
            DeepLinkResolver.Route.ZALVALIX -> match.value?.let {
                Destination.ZalvalixDestination(it)
            }
            // Unmatched links keep the rebuilt URL, carrying the first scheme rather than the one
            // given.
            DeepLinkResolver.Route.EXTERNAL -> Destination.ExternalDestination(url.url)
        }
    }

    companion object {
        const val QUERY_PLAN = "plan"
        const val QUERY_WINBACK = "winback"
        const val QUERY_Q = "q"
        const val QUERY_REFERRAL = "referral"
    }
}
