package account2

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.squareup.moshi.Types

/**
 * Keeps the video metadata that the server sent unparsed (fields by name, under an outer name) as
 * one JSON entity in the files directory.
 */
class UserDataStorage(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<Map<String, Map<String, Any?>>>(
    filesDirProvider,
    "com.valrebex.data.storage.UserDataStorage",
    Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
)
