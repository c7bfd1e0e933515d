/*
 * Loads and saves a brand profile through a remote API, caches fetched brands locally and turns
 * responses into domain models. getBrandInfo checks connectivity, prepares font and colour-crayon
 * assets, can refresh storyboard parameters, then fetches the brand, stores it by vsid and
 * attaches the matching font. Failures come back as a NetworkError or ServerError result instead
 * of escaping as exceptions. setBrandInfo posts all fields as a multipart request with an optional
 * logo file, then fetches the brand again so the caller receives the stored version. Top-level
 * helpers convert responses, normalise colours and build upload bodies.
 */
package com.beldarex.data.repository.brand
import com.beldarex.data.api.BrandApi
import com.beldarex.data.api.entity.response.brand.BrandInfoResponse
import com.beldarex.data.dao.BrandInfoDao
import com.beldarex.data.mapper.safe
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.domain.repository.brand.BrandRepository.Error.NetworkError
import com.beldarex.domain.repository.brand.BrandRepository.Error.ServerError
import com.beldarex.domain.repository.brand.BrandRepository.GetBrandServerException
import com.beldarex.domain.repository.brand.BrandRepository.SetBrandServerException
import logging.AppLogger
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.beldarex.domain.model.brand.BrandLogoInfo
import com.beldarex.domain.model.brand.BusinessInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Results mapped to NetworkError never send a tracker event. Server-side failures from the API
 * calls and from unexpected throwables are reported to serverErrorEventTracker.
 */
class BrandRepositoryImpl(
    private val api: BrandApi,
    private val brandInfoDao: BrandInfoDao,
    private val fontRepository: FontRepository,
    private val assetsRepository: StoryboardAssetsRepository,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : BrandRepository {

    private fun emptyBrand() = BrandInfoResponse(
        "",
        null,
        null,
        null,
        null,
        BrandInfoResponse.BusinessInfo(
            null,
            null,
            null,
            null,
            null
        ),
        BrandInfoResponse.LogoInfo(
            null,
            null,
            null
        )
    )

    /**
     * Only an assets NetworkError stays a NetworkError. EmptyAssetError and any other assets error
     * become ServerError.
     */
    private fun StoryboardAssetsRepository.Error.mapAssetsError(): BrandRepository.Error =
        when (this) {
            is StoryboardAssetsRepository.Error.NetworkError -> NetworkError
            is StoryboardAssetsRepository.Error.EmptyAssetError -> ServerError
            else -> ServerError
        }

    /**
     * Only a params NetworkError stays a NetworkError. Everything else becomes ServerError.
     */
    private fun StoryboardParamsRepository.Error.mapStoryboardParamsError(): BrandRepository.Error =
        when (this) {
            is StoryboardParamsRepository.Error.NetworkError -> NetworkError
            else -> ServerError
        }

    /**
     * Searches the full list from fontRepository on every call and returns the first font whose
     * fileName equals the given name. It returns null when nothing matches, and a null name
     * matches only a font whose fileName is null.
     */
    private suspend fun provideFont(font: String?): Font? =
        fontRepository.getFonts().firstOrNull { it.fileName == font }

    override suspend fun getBrandInfo(
        vsid: String?,
        updateStoryboardParams: Boolean
    ): Result<BrandInfoModel, BrandRepository.Error> =
        withContext(Dispatchers.IO) {
            try {
                // Checked first so that no asset or API work starts while offline. The failure is
                // only logged, not tracked.
                if (networkConnectivityStatus.isNotAvailable()) {
                    AppLogger.e("Failed to load brand, No network")
                    return@withContext Result.error(NetworkError)
                }
                // Fonts and colour crayons must be ready before the brand is fetched. If preparing
                // them fails, the method returns before any API call.
                val assetsResult =
                    assetsRepository.prepareAssets(
                        params = *arrayOf(
                            StoryboardAssetsRepository.Assets.Fonts,
                            StoryboardAssetsRepository.Assets.ColorCrayons
                        )
                    )
                if (assetsResult.isFailure()) {
                    return@withContext Result.error(assetsResult.errorOrThrow().mapAssetsError())
                }
                // The parameter refresh runs only on request. When it does run, its failure also
                // stops the method before the brand fetch.
                if (updateStoryboardParams) {
                    val paramsResult = storyboardParamsRepository.updateParams()
                    if (paramsResult.isFailure()) {
                        return@withContext Result.error(paramsResult.errorOrThrow().mapStoryboardParamsError())
                    }
                }
                val response = api.getBrandInfo(vsid = vsid)
                // On success the response is cached only when vsid is non-null, through the safe
                // mapper. A non-success status is logged, tracked and returned as ServerError
                // without caching.
                if (response.isSuccess) {
                    vsid?.let {
                        brandInfoDao.insert(response.safe(it))
                    }
                } else {
                    val error =
                        "Server error while getting brand info with vsid=$vsid and response=${response.status}"
                    AppLogger.e(error)
                    serverErrorEventTracker.sendEvent(GetBrandServerException(error))
                    return@withContext Result.error(ServerError)
                }
                // The font is resolved after caching. A font name with no matching font gives a
                // model with font null, not an error.
                val font = provideFont(response.user_font)
                Result.success(response.toDomain(font))
            } catch (e: HttpException) {
                // A missing brand is treated as an empty one
                if (e.code() == 404) {
                    // Cached like a real response, so the stored entry for this vsid also reflects
                    // the empty brand.
                    val response = emptyBrand()
                    vsid?.let {
                        brandInfoDao.insert(response.safe(it))
                    }
                    val font = provideFont(response.user_font)
                    Result.success(response.toDomain(font))
                } else {
                    // Any other HTTP status is tracked as a get failure and returned as
                    // ServerError.
                    val error =
                        "Server error while getting brand info with vsid=$vsid and response=${e.message()}"
                    serverErrorEventTracker.sendEvent(GetBrandServerException(error))
                    Result.error(ServerError)
                }
            } catch (e: Throwable) {
                // Every other throwable ends as ServerError here, including a socket timeout.
                // setBrandInfo, by contrast, maps SocketTimeoutException to NetworkError.
                val error = "Server error while getting brand info with vsid=$vsid and error=${e.message}"
                AppLogger.e(error)
                serverErrorEventTracker.sendEvent(GetBrandServerException(error))
                Result.error(ServerError)
            }
        }

    override suspend fun setBrandInfo(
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
    ): Result<BrandInfoModel, BrandRepository.Error> = withContext(Dispatchers.IO) {
        try {
            // Offline is signalled by throwing, so the catch block below maps it to NetworkError
            // together with timeouts.
            if (networkConnectivityStatus.isNotAvailable()) {
                throw NetworkNotAvailableException()
            }
            // A logo part is built only for a non-null, non-empty path. The form field is named
            // file and its file name is the path's last segment, so /tmp/logo.png uploads as
            // logo.png.
            val file = when {
                logoPath.isNullOrEmpty().not() -> {
                    val file = logoPath!!.asUploadImageFileBody()
                    MultipartBody.Part.createFormData("file", File(logoPath).name, file)
                }
                else -> null
            }
            // Booleans are sent as the text true or false. socialInfo is sent in the website
            // field.
            val postResponse = api.setBrandInfo(
                vsid = vsid?.toRequestBody(null),
                primaryColor = primaryColor?.toRequestBody(null),
                secondaryColor = secondaryColor?.toRequestBody(null),
                defaultColor = defaultColor?.toRequestBody(null),
                name = name?.toRequestBody(null),
                website = socialInfo?.toRequestBody(null),
                tagline = tagline?.toRequestBody(null),
                useLogoByDefault = useLogoByDefault.toString().toRequestBody(),
                useBCard = useBusinessCard.toString().toRequestBody(null),
                userFont = userFont?.toRequestBody(null),
                logo = file
            )
            // A rejected save is logged, tracked as a set failure and returned as ServerError, and
            // no fetch follows.
            if (postResponse.isSuccess().not()) {
                val error =
                    "Server error while setting brand for vsid=$vsid and response=${postResponse.status}"
                AppLogger.e(error)
                serverErrorEventTracker.sendEvent(SetBrandServerException(error))
                return@withContext Result.error(ServerError)
            }
            // After a successful save the brand is fetched again and that Result is returned
            // unchanged. A fetch failure after a successful save therefore still yields an error.
            getBrandInfo(
                vsid = vsid
            )
        } catch (e: Throwable) {
            when {
                // Only these two cases count as network problems. Every other throwable is tracked
                // and becomes ServerError.
                e is NetworkNotAvailableException || e is SocketTimeoutException -> {
                    AppLogger.e("Failed to save brand, No network")
                    Result.error(NetworkError)
                }
                else -> {
                    val error =
                        "Server error while setting brand for vsid=$vsid and error=${e.message}"
                    AppLogger.e(error)
                    serverErrorEventTracker.sendEvent(SetBrandServerException(error))
                    Result.error(ServerError)
                }
            }
        }
    }
}

/**
 * Adds a leading # when it is missing, so ff8800 becomes #ff8800 while #ff8800 is returned
 * unchanged.
 */
private fun String.adaptColor() = if (this.startsWith("#")) this else "#$this"

/**
 * Wraps the file at this path with a generic binary media type. The file contents are read when
 * the body is written, not here.
 */
internal fun String.asUploadImageFileBody(): RequestBody {
    return File(this).asRequestBody("application/octet-stream".toMediaType())
}

/**
 * Each response colour fills the model's colour of the same name.
 */
internal fun BrandInfoResponse.toDomain(font: Font?): BrandInfoModel = BrandInfoModel(
    isEnabled = business.use_bcard ?: false,
    colors = if (default_color != null && primary_color != null && secondary_color != null) {
        // Colours are set only when all three are present. If any one of them is null, the model
        // gets no colours at all.
        ColorsModel(
            defaultColor = default_color.adaptColor(),
            primaryColor = primary_color.adaptColor(),
            secondaryColor = secondary_color.adaptColor()
        )
    } else {
        null
    },
    font = font,
    logo = BrandLogoInfo(
        url = business.logo?.let { if (it.isEmpty()) null else it },
        useAsWatermark = logo.use_logo_by_default ?: false,
        position = logo.toDomainPosition()
    ),
    businessInfo = BusinessInfoModel(
        name = business.name,
        socialInfo = business.website,
        tagline = business.tagline
    )
)

// Every logo position currently maps to the top left corner.
private fun BrandInfoResponse.LogoInfo.toDomainPosition() =
    when (logo_position) {
        "TL" -> BrandLogoInfo.Position.TopLeft
        else -> BrandLogoInfo.Position.TopLeft
    }
