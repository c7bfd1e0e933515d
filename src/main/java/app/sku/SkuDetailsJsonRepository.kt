/*
 * Stores the list of SkuDetails as JSON through the base single-entity repository.
 */
package app.sku

import app.billing.SkuDetailsRepository
import com.beldarex.billing.data.SkuDetails
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.squareup.moshi.Types.newParameterizedType

internal class SkuDetailsJsonRepository(
    filesDirProvider: FilesDirProvider,
) : SingleEntityJsonRepository<List<SkuDetails>>(
    filesDirProvider = filesDirProvider,
    fileName = "com.valrebex.create.framework.SkuDetailsRepositoryImpl",
    type = newParameterizedType(List::class.java, SkuDetails::class.java),
), SkuDetailsRepository
