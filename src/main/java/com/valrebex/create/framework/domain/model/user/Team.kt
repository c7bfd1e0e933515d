/*
 * Describes a team and the user's role in it, with hand-written Parcelable support: writeToParcel
 * and createFromParcel must handle the same fields in the same order, or every later field is
 * misread.
 */
package com.valrebex.create.framework.domain.model.user

import android.os.Parcel
import android.os.Parcelable

data class Team(
    val id: String?,
    val name: String?,
    val userRole: TeamUserRole,
    val logoUri: String? = null,
    val memberCount: Int = 0,
    val owner: VimeoUser? = null,
    val folderUri: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // Writes the enum name, not its display value, so createFromParcel can restore it with
        // valueOf.
        dest.writeString(userRole.name)
        dest.writeString(logoUri)
        dest.writeInt(memberCount)
        // A 0/1 flag comes before the owner so the reader knows whether owner fields follow.
        if (owner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            owner.writeToParcel(dest, flags)
        }
        dest.writeString(folderUri)
    }

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(source: Parcel): Team = Team(
            source.readString(),
            source.readString(),
            TeamUserRole.valueOf(source.readString()!!),
            source.readString(),
            source.readInt(),
            if (source.readInt() == 0) null else VimeoUser.CREATOR.createFromParcel(source),
            source.readString()
        )

        override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
    }
}
