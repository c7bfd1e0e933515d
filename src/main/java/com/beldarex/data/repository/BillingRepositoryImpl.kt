/*
 * Sends a purchase to the server for verification and turns any failure into a billing error. The
 * request runs on the IO dispatcher, and every throwable there is caught into a Result. Outside
 * it, the error is classified by type: HTTP errors by an API error code when one is found,
 * connectivity failures and timeouts as no network, and anything else as a general error that is
 * also reported to the error tracker.
 */
package com.beldarex.data.repository

import android.util.Base64
import com.beldarex.data.api.BillingApi
import com.beldarex.data.api.parser.parseError
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import com.beldarex.domain.model.PassthroughErrorModel
import com.beldarex.domain.model.PurchaseData
import com.beldarex.domain.repository.BillingRepository
import logging.AppLogger
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException

internal class BillingRepositoryImpl(
    private val billingApi: BillingApi,
    private val networkStatus: NetworkConnectivityStatus,
    private val verifyPurchasesDelegate: VerifyPurchasesDelegate,
    private val serverErrorEventTracker: ErrorEventTracker
) : BillingRepository {

    override suspend fun verifyPurchase(
        purchaseJson: String,
        signature: String,
        appsflyerId: String?,
        idfa: String?
    ): Result<PurchaseData, BillingRepository.BillingError> {
        // The try/catch keeps every exception, including the offline check below, inside the
        // Result, so classification happens in one place after the switch back.
        val result = withContext<Result<PurchaseData, Throwable>>(Dispatchers.IO) {
            try {
                // Fails before any request when there is no connection; this exception is later
                // mapped to NoNetwork.
                if (networkStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                AppLogger.d("verifyPurchase: purchaseJson = [$purchaseJson], signature = [$signature]")
                // The purchase JSON is sent Base64-encoded without line breaks, e.g. "{}" becomes
                // "e30=".
                val data = String(
                    Base64.encode(purchaseJson.toByteArray(), Base64.NO_WRAP),
                    Charsets.UTF_8
                )

                // When the delegate's verifyPurchases flag is set, revertEnable is sent as null;
                // otherwise it is 1.
                val revertEnable = if (verifyPurchasesDelegate.verifyPurchases) null else 1

                Result.success(
                    billingApi.verifyPurchase(data, signature, revertEnable, appsflyerId, idfa)
                )
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        // A success carries no error value and only the error type parameter differs, so the same
        // object is returned under an unchecked cast.
        if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            return result as Result<PurchaseData, BillingRepository.BillingError>
        } else {
            val error = result.errorOrThrow()
            // Branch order matters: an HttpException is taken by the first branch even if it also
            // implements PassthroughErrorModel.
            val billingError = when (error) {
                is HttpException -> {
                    // The error body is read as a string and parsed for an API error code; without
                    // a response both the body and the status code are null.
                    val model = parseError(error.response()?.errorBody()?.string())
                    AppLogger.w("verifyPurchase")
                    // E.g. parsed code 6008 gives OtherUser(6008), code 4001 gives ApiError(4001),
                    // and no code gives HttpError with the HTTP status.
                    when (val errorCode = model?.errorCode) {
                        null -> BillingRepository.BillingError.HttpError(error.response()?.code())
                        // purchase belongs to another user
                        6008 -> BillingRepository.BillingError.OtherUser(errorCode)
                        else -> BillingRepository.BillingError.ApiError(errorCode)
                    }
                }

                is PassthroughErrorModel -> {
                    val model = error.model
                    val exception = error as Throwable
                    AppLogger.w("verifyPurchase")
                    // Here the error code comes from the exception's own model, and timeouts count
                    // as no network, like the offline check.
                    when (exception) {
                        is HttpException -> {
                            when (val errorCode = model?.errorCode) {
                                null -> BillingRepository.BillingError.HttpError(exception.response()?.code())
                                // purchase belongs to another user
                                6008 -> BillingRepository.BillingError.OtherUser(errorCode)
                                else -> BillingRepository.BillingError.ApiError(errorCode)
                            }
                        }

                        is NetworkNotAvailableException,
                        is SocketTimeoutException, -> BillingRepository.BillingError.NoNetwork

                        else -> {
                            // Only failures that fit no other case are reported, with the
                            // exception message appended, before mapping to General.
                            serverErrorEventTracker.sendEvent(
                                BillingRepository.BillingServerException("Server error when verify purchase with error:" + exception.message)
                            )
                            BillingRepository.BillingError.General
                        }
                    }
                }

                else -> {
                    // An HttpException without a passthrough model is mapped to HttpError without reading an
                    // API error code.
                    val exception = error as Throwable
                    AppLogger.w("verifyPurchase")
                    when (exception) {
                        is HttpException -> {
                            BillingRepository.BillingError.HttpError(exception.response()?.code())
                        }

                        is NetworkNotAvailableException,
                        is SocketTimeoutException, -> BillingRepository.BillingError.NoNetwork

                        else -> {
                            // Unrecognized failures are reported the same way here, so both
                            // non-HTTP branches track them alike.
                            serverErrorEventTracker.sendEvent(
                                BillingRepository.BillingServerException("Server error when verify purchase with error:" + exception.message)
                            )
                            BillingRepository.BillingError.General
                        }
                    }
                }
            }
            // The caller receives only the mapped BillingError; the original throwable goes no
            // further.
            return Result.error(billingError)
        }
    }
}
