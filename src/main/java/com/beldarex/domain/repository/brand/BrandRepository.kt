/*
 * Contract that reads and writes brand info for a nullable vsid, each call returning a
 * BrandInfoModel or an Error. Errors carry no code, only ServerError or NetworkError, and the two
 * exception classes subclass ServerErrorException.
 */
package com.beldarex.domain.repository.brand

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.brand.BrandInfoModel

interface BrandRepository {
    sealed class Error {
        object ServerError : Error()

        object NetworkError : Error()
    }

    class GetBrandServerException(message: String) : ServerErrorException(message)

    class SetBrandServerException(message: String) : ServerErrorException(message)

    /**
     * Callers that omit updateStoryboardParams get true.
     */
    suspend fun getBrandInfo(
        vsid: String?,
        updateStoryboardParams: Boolean = true
    ): Result<BrandInfoModel, Error>

    /**
     * All text fields are nullable while the two flags must be given; success also returns a
     * BrandInfoModel.
     */
    suspend fun setBrandInfo(
        vsid: String?,
        primaryColor: String?,
        secondaryColor: String?,
        defaultColor: String?,
        name: String?,
        socialInfo: String?,
        tagline: String?,
        useLogoByDefault: Boolean,
        useBusinessCard: Boolean,
        userFont: String?,
        logoPath: String?
    ): Result<BrandInfoModel, Error>
}
