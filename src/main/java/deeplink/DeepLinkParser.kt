/*
 * Matches a link's path segments against fixed per-destination patterns and reports the first
 * destination that fits, together with the segment at the pattern's parameter slot. A match needs
 * the same segment count and exact, case-sensitive equality at every literal position, while both
 * placeholder kinds accept any segment.
 */
package deeplink

import app.navigation2.DeepLinkResolver
import app.navigation2.DeepLinkResolver.Destination
import app.navigation2.DeepLinkResolver.Info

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
            mapOf<Destination, Array<Array<String>>>(
                Destination.CREATE to arrayOf(arrayOf("vimeocreate", "create", "new")),
                Destination.UPGRADE to arrayOf(arrayOf("vimeocreate", "upgrade")),
                Destination.MANAGE_VIDEOS to arrayOf(arrayOf("vimeocreate", "manage", "videos")),
                Destination.SAVED_PREVIEW to arrayOf(arrayOf("vimeocreate", "manage", PARAMETER, "distribution")),
                Destination.DRAFT_PREVIEW to arrayOf(arrayOf("vimeocreate", "preview", PARAMETER)),
                Destination.MANAGE_DRAFTS to arrayOf(arrayOf("vimeocreate", "manage", "drafts")),
                Destination.TEMPLATES to arrayOf(arrayOf("vimeocreate", "create", "video-maker"), arrayOf("vimeocreate", "create", "templates"), arrayOf("create", "templates")),
                Destination.TEMPLATE_PREVIEW to arrayOf(arrayOf("vimeocreate", "create", "template", PARAMETER), arrayOf("vimeocreate", "create", "templates", PARAMETER), arrayOf("create", "templates", PARAMETER)),
                Destination.CATEGORY to arrayOf(arrayOf("vimeocreate", "create", "category", PARAMETER), arrayOf("vimeocreate", "create", "templates", "category", PARAMETER), arrayOf("create", "templates", "category", PARAMETER)),
                Destination.SUBCATEGORY to arrayOf(arrayOf("vimeocreate", "create", "templates", "category", ANY, PARAMETER), arrayOf("create", "templates", "category", ANY, PARAMETER)),
                Destination.UPLOAD_MEDIA to arrayOf(arrayOf("create", "mobile-upload-media")),
                Destination.AB_TEST to arrayOf(arrayOf("create", "mobile-user-testing")),
                Destination.OPEN_DEBUG_MENU to arrayOf(arrayOf("create", "debug-menu")),
                Destination.ZALVALIX to arrayOf(arrayOf("create", "zalvalix", PARAMETER)),
            )
    }

    /**
     * Null segments resolve to nothing; any list, even an empty one, resolves to a destination.
     */
    override fun resolve(parameters: List<String>?): Info? {
        val inSegments = parameters ?: return null
        // Routes are tried in the map's declaration order and, within one destination, in array
        // order; the first fitting pattern wins.
        for ((key, routes) in ROUTES) {
            for (route in routes) {
                // Example: a three-segment path whose first two segments equal the DRAFT_PREVIEW
                // literals fits only that pattern, and its third segment becomes the parameter.
                if (route.size == inSegments.size &&
                    route.indices.all { route[it] == ANY || route[it] == PARAMETER || route[it] == inSegments[it] }
                ) {
                    // indexOf gives -1 for a pattern without a parameter slot, and getOrNull(-1)
                    // turns that into a null parameter. For SUBCATEGORY the {any} segment is
                    // dropped and only the last segment is passed on.
                    return Info(key, inSegments.getOrNull(route.indexOf(PARAMETER)))
                }
            }
        }

        // Also reached for an empty list, since every pattern has at least two segments.
        return Info(Destination.EXTERNAL, null)
    }
}
