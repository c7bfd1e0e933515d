/*
 * Retrofit GET with no parameters that reads the device A/B test data into DeviceABTestsResponse.
 */
package network

import com.valrebex.create.framework.data.network.response.DeviceABTestsResponse

import retrofit2.http.GET

interface DeviceAbTestApi {

    @GET("/api/device/abtest")
    suspend fun getDeviceAbTests(): DeviceABTestsResponse
}
