/*
 * Maps four `Privacy` values to the `VideoPrivacy` entries of the same name; any other value gives
 * null.
 */
package privacy

import com.valrebex.create.framework.domain.model.Privacy

internal fun Privacy.toPrivacyResources() =
    when (this) {
        Privacy.ANYBODY -> VideoPrivacy.ANYBODY
        Privacy.DISABLE -> VideoPrivacy.DISABLE
        Privacy.UNLISTED -> VideoPrivacy.UNLISTED
        Privacy.NOBODY -> VideoPrivacy.NOBODY
        else -> null
    }
