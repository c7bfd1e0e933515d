package mapping

import com.beldarex.engagement.domain.model.templates.Orientation
import com.beldarex.engagement.domain.model.templates.TagItem
import com.valrebex.create.framework.data.network.response.TagJson
import com.valrebex.create.framework.data.network.response.TemplateJson
import com.valrebex.create.framework.domain.model.Template
import com.valrebex.create.framework.domain.model.Tier
import com.valrebex.create.framework.domain.model.VimeoAccountType

/**
 * A filter tag as the template browser shows it; the tags API sends no thumbnail.
 */
fun TagJson.toModel(): TagItem = TagItem(
    group = group,
    keyword = keyword,
    groupName = groupName,
    isDefault = isDefault,
    localName = localName,
    order = order,
    thumbnail = "",
    id = id
)

/**
 * A template of the browse and template APIs; "ornt" holds an orientation code (PRT, LND, SQR) and
 * the tier name picks the account type that may edit it.
 */
fun TemplateJson.toModel(): Template = Template(
    vitid = vitid,
    name = name,
    thumbnail = thumbnail,
    directUrl = directUrl,
    videoUrl = resultUrl,
    orientation = Orientation.values().first { it.stringValue.equals(orientation, ignoreCase = true) },
    tags = tags,
    videoId = vimeoVideoId,
    tier = Tier(
        name = tier,
        localized = tierLocalized,
        type = VimeoAccountType.safeValueOf(tier),
        canEdit = canEdit ?: false
    )
)
