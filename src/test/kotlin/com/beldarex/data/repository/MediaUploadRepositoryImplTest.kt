package com.beldarex.data.repository

import com.beldarex.domain.model.MediaFile
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

/** A cloud file goes to the upload routes as a JSON payload that the server reads back field by field. */
class MediaUploadRepositoryImplTest {
    @Test
    fun theCloudFilePayloadCarriesNamesWithQuotesAndBackslashes() {
        val file = MediaFile(fileName = "My \"best\" take \\ 2.mp4", fileSize = 10, serviceName = "dropbox",
            fileId = "id:42", isVideoFile = true, modifiedDate = 0, accessToken = "token")
        assertEquals(mapOf("access_token" to "token", "file_id" to "id:42", "file_name" to "My \"best\" take \\ 2.mp4"),
            Moshi.Builder().build().adapter(Any::class.java).fromJson(file.toJson()))
    }
}
