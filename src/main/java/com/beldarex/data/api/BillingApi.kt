/*
 * Sends a Play purchase's receipt and signature as a form POST and decodes the reply as
 * PurchaseData. Retrofit leaves out the nullable test flag, appsflyer_id and idfa when they are
 * null.
 */
package com.beldarex.data.api

import com.beldarex.domain.model.PurchaseData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

public interface BillingApi {
    @FormUrlEncoded
    @POST("api/premium/purchase/play")
    public suspend fun verifyPurchase(
        @Field("receipt") receipt: String,
        @Field("signature") signature: String,
        @Field("is_test_account") isTestAccount: Int?,
        @Field("appsflyer_id") appsflyerId: String?,
        @Field("idfa") idfa: String?,
    ): PurchaseData

}
