package deeplink

import app.navigation2.DeepLinkResolver
import app.navigation2.DeepLinkResolver.Match
import app.navigation2.DeepLinkResolver.Route

/**
 * Resolves path segments to a route by comparing them against fixed patterns, segment by segment.
 */
class DeepLinkParser : DeepLinkResolver {

    companion object {

        private const val PARAMETER = "{parameter}"
        private const val ANY = "{any}"

        /**
         * Path segment patterns of each route.
         *
         * `{parameter}` marks the segment passed on with the match, `{any}` matches any segment.
         */
        internal val ROUTES =
            mapOf<Route, Array<Array<String>>>(
                Route.CREATE to arrayOf(arrayOf("vimeocreate", "create", "new")),
                Route.UPGRADE to arrayOf(arrayOf("vimeocreate", "upgrade")),
                Route.MANAGE_VIDEOS to arrayOf(arrayOf("vimeocreate", "manage", "videos")),
                Route.SAVED_PREVIEW to arrayOf(arrayOf("vimeocreate", "manage", PARAMETER, "distribution")),
                Route.DRAFT_PREVIEW to arrayOf(arrayOf("vimeocreate", "preview", PARAMETER)),
                Route.MANAGE_DRAFTS to arrayOf(arrayOf("vimeocreate", "manage", "drafts")),
                Route.TEMPLATES to arrayOf(arrayOf("vimeocreate", "create", "video-maker"), arrayOf("vimeocreate", "create", "templates"), arrayOf("create", "templates")),
                Route.TEMPLATE_PREVIEW to arrayOf(arrayOf("vimeocreate", "create", "template", PARAMETER), arrayOf("vimeocreate", "create", "templates", PARAMETER), arrayOf("create", "templates", PARAMETER)),
                Route.CATEGORY to arrayOf(arrayOf("vimeocreate", "create", "category", PARAMETER), arrayOf("vimeocreate", "create", "templates", "category", PARAMETER), arrayOf("create", "templates", "category", PARAMETER)),
                Route.SUBCATEGORY to arrayOf(arrayOf("vimeocreate", "create", "templates", "category", ANY, PARAMETER), arrayOf("create", "templates", "category", ANY, PARAMETER)),
                Route.UPLOAD_MEDIA to arrayOf(arrayOf("create", "mobile-upload-media")),
                Route.AB_TEST to arrayOf(arrayOf("create", "mobile-user-testing")),
                Route.OPEN_DEBUG_MENU to arrayOf(arrayOf("create", "debug-menu")),
                Route.ZALVALIX to arrayOf(arrayOf("create", "zalvalix", PARAMETER)),
            )
    }

    override fun resolve(inSegments: List<String>): Match {
        // Routes are tried in map order and the first matching pattern wins, so a new pattern that
        // overlaps an earlier one is shadowed by it.
        for ((key, routes) in ROUTES) {
            for (route in routes) {
                // A pattern matches only when its length equals the path length, so
                // "create/templates/x" never matches the two-segment TEMPLATES pattern; {any} and
                // {parameter} accept any text.
                if (route.size == inSegments.size &&
                    route.indices.all { route[it] == ANY || route[it] == PARAMETER || route[it] == inSegments[it] }
                ) {
                    // Only the first {parameter} is passed on; when the pattern has none, indexOf
                    // gives -1 and getOrNull yields a null value.
                    return Match(key, inSegments.getOrNull(route.indexOf(PARAMETER)))
                }
            }
        }

        // A path no pattern matches is treated as an external link rather than rejected.
        return Match(Route.EXTERNAL, null)
    }
}
