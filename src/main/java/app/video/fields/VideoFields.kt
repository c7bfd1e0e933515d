/*
 * Holds the video field names as one comma-separated string, plus a copy with each name prefixed
 * by "video.".
 */
package app.video.fields

object VideoFields {
    @JvmField
    val FIELDS: String = listOf(
        "uri",
        "name",
        "width",
        "height",
        "description",
        "status",
        "link",
        "created_time",
        "privacy.view",
        "review_page.link",
        "stats",
        "duration",
        "pictures.sizes.link",
        "pictures.sizes.width",
        "download",
        "embed.html",
        "play.dash.link",
        "play.hls.link",
        "play.status",
        "metadata.connections.publish_to_social.publish_blockers",
        "metadata.connections.publish_to_social.publish_constraints",
        "metadata.connections.publish_to_social.publish_destinations",
        "metadata.connections.publish_to_social.uri",
        "metadata.interactions.delete.uri",
        "metadata.interactions.edit.uri",
        "edit_session",
        "is_playable",
        "last_user_action_event_date"
    )
        .joinToString(",")
    /**
     * Splits FIELDS on commas and puts "video." before each name, so "uri,name" becomes
     * "video.uri,video.name"; a name that contains a comma would be split in two.
     */
    @JvmField
    val PREFIXED_FIELDS: String = FIELDS.split(",").joinToString(separator = ",", transform = { "video.$it" })
}
