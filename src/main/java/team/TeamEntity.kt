/*
 * Holds one team's fields as a plain value, where every field except memberCount may be null.
 */
package team

import com.valrebex.create.framework.domain.model.user.VimeoUser

data class TeamEntity(
    val id: String?,
    val name: String?,
    val userRole: String?,
    val logoUri: String?,
    val owner: VimeoUser?,
    val folderUri: String?,
    val memberCount: Int
)
