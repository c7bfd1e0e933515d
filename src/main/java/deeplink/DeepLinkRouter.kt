/*
 * Turns a raw link string into an app Destination. It parses the string as a URI, accepts only the
 * listed hosts and schemes, and rebuilds it as an https HttpUrl. It then asks the injected
 * resolver which route the path segments fit and maps that route, with its parameter and query
 * values, to a Destination. Any step that fails or lacks a required value yields null.
 */
package deeplink

import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.valrebex.create.util.deeplink.Destination
import app.navigation2.DeepLinkResolver
import app.featureflags.ABTestName
import okhttp3.HttpUrl
import java.net.URI

class DeepLinkRouter(private val deepLinkParser: DeepLinkResolver) : DeepLinkHandler {

    private val schemes = arrayOf("https", "vimeocreate")
    private val hosts = arrayOf("valrebex.com")

    override fun toDestination(fromUrl: String): Destination? {
        // A string that java.net.URI cannot parse returns null instead of throwing.
        val uri = runCatching {
            URI(fromUrl)
        }.getOrNull() ?: return null

        // The host match is exact, so subdomains or a different letter case are rejected.
        if (!hosts.contains(uri.host)) {
            return null
        }

        if (!schemes.contains(uri.scheme)) {
            return null
        }

        // The scheme is forced to https, so a link in the second listed scheme builds the same URL
        // as its https twin. The host is non-null after the host check, and if HttpUrl rejects any
        // argument the builder throws, which becomes null here.
        val url = runCatching {
            HttpUrl.Builder()
                .scheme(schemes[0])
                .host(uri.host!!)
                .encodedPath(uri.path!!)
                .query(uri.query)
                .build()
        }.getOrNull() ?: return null

        val match = deepLinkParser.resolve(url.pathSegments) ?: return null

        // The argument-less destinations are Destination's five objects, taken in the order of the
        // resolver's destinations: create, manage videos, manage drafts, upload media, debug menu.
        return when (match.destination) {
            // Example: ?plan=pro&winback=x gives tierLevel pro with winback x. Without plan the
            // link resolves to null, while winback may be absent.
            DeepLinkResolver.Destination.UPGRADE ->
                url.queryParameter(QUERY_PLAN)?.let { // plan query param is required
                    Destination.UpgradeDestination(
                        tierLevel = it,
                        upgradeDeepLinkExternal = url.queryParameter(QUERY_WINBACK)
                    )
                }
            DeepLinkResolver.Destination.CREATE -> Destination.SimpleDestination
            DeepLinkResolver.Destination.MANAGE_VIDEOS -> Destination.EmptyDestination
            DeepLinkResolver.Destination.SAVED_PREVIEW -> match.parameter?.let {
                Destination.SavedPreviewDestination(it)
            }
            DeepLinkResolver.Destination.MANAGE_DRAFTS -> Destination.StatelessDestination
            DeepLinkResolver.Destination.DRAFT_PREVIEW -> match.parameter?.let {
                Destination.DraftPreviewDestination(it)
            }
            // A q query parameter turns the link into a search for that text; without it, the
            // plain templates destination is used.
            DeepLinkResolver.Destination.TEMPLATES -> {
                val templateDestination =
                    url.queryParameter(QUERY_Q)?.let {
                        Destination.EngagementDestination(
                            DeepLinkDestination.TemplatesSearch(it)
                        )
                    }
                templateDestination ?: Destination.EngagementDestination(
                    DeepLinkDestination.Templates
                )
            }
            // The last dash-separated piece of the slug is the template id, so summer-sale-42
            // gives 42; a slug without dashes is used whole.
            DeepLinkResolver.Destination.TEMPLATE_PREVIEW -> match.parameter?.split("-")?.lastOrNull()?.let {
                Destination.EngagementDestination(DeepLinkDestination.Template(vtid = it))
            }
            DeepLinkResolver.Destination.SUBCATEGORY,
            DeepLinkResolver.Destination.CATEGORY ->
                match.parameter?.let {
                    Destination.EngagementDestination(DeepLinkDestination.TemplateCategory(it))
                }
            DeepLinkResolver.Destination.UPLOAD_MEDIA -> Destination.PlainDestination
            // A value that is not an integer triggers the inner return, which leaves toDestination
            // with null for the whole link. A link with no known test keys, or with no referral,
            // also gives null.
            DeepLinkResolver.Destination.AB_TEST -> {
                // Values of the AB tests named in the query; the referral value is the first one given for its key.
                val abTestDefaultValues = ABTestName.values().mapNotNull { abTestName ->
                    url.queryParameter(abTestName.key)?.let { abTestName to (it.toIntOrNull() ?: return null) }
                }.toMap(LinkedHashMap())
                if (abTestDefaultValues.isNotEmpty()) {
                    url.queryParameter(QUERY_REFERRAL)
                        ?.let { Destination.ABTestDestination(it, abTestDefaultValues) }
                } else null
            }
            DeepLinkResolver.Destination.OPEN_DEBUG_MENU -> Destination.BareDestination
            DeepLinkResolver.Destination.ZALVALIX -> match.parameter?.let {
                Destination.ZalvalixDestination(it)
            }
            // The rebuilt URL is passed on, so its scheme is https even when the link used the
            // other accepted scheme.
            DeepLinkResolver.Destination.EXTERNAL -> Destination.ExternalDestination(url.toString())
        }
    }

    companion object {
        const val QUERY_PLAN = "plan"
        const val QUERY_WINBACK = "winback"
        const val QUERY_Q = "q"
        const val QUERY_REFERRAL = "referral"
    }
}
