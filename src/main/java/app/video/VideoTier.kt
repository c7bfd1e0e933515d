package app.video

import com.valrebex.create.framework.domain.model.Video

/** The lowest account tier that may open the video, as analytics name it. */
val Video.minTierAccountType: String?
    get() = editSession.minTierForMovie.accountType.value
