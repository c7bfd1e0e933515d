package app.video.mapper

import com.beldarex.data.api.entity.response.DraftJson
import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.processing.ProcessingDraft
import com.valrebex.create.framework.domain.model.Video

/**
 * Builds the app's [Video] of a draft (from the server's JSON or the domain draft) and refreshes
 * one from its processing state; [DraftVideoMapper] does the work, the repositories call it as
 * [map].
 */
interface DraftMapper {

    fun fromDraftJson(source: DraftJson): Video

    fun updateVideo(video: Video, draft: ProcessingDraft): Video

    fun fromDraft(source: Draft): Video

    fun map(video: Video, draft: ProcessingDraft): Video = updateVideo(video, draft)

    fun map(source: Draft): Video = fromDraft(source)
}
