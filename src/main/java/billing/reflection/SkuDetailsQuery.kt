package billing.reflection

import app.errors.ExceptionReporter
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

class SkuDetailsQuery(
    val skuDetailsParamsClazz: Class<*>,
    val builderClazz: Class<*>,
    val newBuilderMethod: Method,
    val setTypeMethod: Method,
    val setSkusListMethod: Method,
    val buildMethod: Method
) {

    // Builds in-app SkuDetailsParams through reflection: newBuilder -> setType -> setSkusList -> build.
    fun querySkuDetails(params: ArrayList<String?>?): Any? {
        // Returns null without trying reflection once this object has been reported as crashing.
        if (ExceptionReporter.isObjectCrashing(this)) return null
        return try {
            // newBuilder is static, so it is invoked with a null receiver; any null step ends the
            // chain with null.
            val paramsBuilder = ReflectionHelper.invokeMethod(skuDetailsParamsClazz, null, newBuilderMethod) ?: return null
            val paramsBuilderCopy = ReflectionHelper.invokeMethod(builderClazz, paramsBuilder, setTypeMethod, INAPP_SKU_TYPE)
                    ?: return null
            val paramsBuilderWithSkus = ReflectionHelper.invokeMethod(builderClazz, paramsBuilderCopy, setSkusListMethod, params)
                    ?: return null
            // The result of build is returned as Any, since the params class is only known at
            // runtime.
            ReflectionHelper.invokeMethod(builderClazz, paramsBuilderWithSkus, buildMethod)
        } catch (t: Throwable) {
            // Any throwable is reported against this object and turned into null, so callers never
            // see an exception.
            ExceptionReporter.handleThrowable(this, t)
            null
        }
    }

    companion object {
        @JvmField
        val initFlag = AtomicBoolean(false)
        /**
         * Sku type passed to setType; this query only covers in-app items.
         */
        private const val INAPP_SKU_TYPE = "inapp"

        @JvmField
        var instance: SkuDetailsQuery? = null

        @JvmStatic
        fun getInstance(): SkuDetailsQuery? {
            // Crash state is checked on the class here, because no instance may exist yet.
            if (ExceptionReporter.isObjectCrashing(SkuDetailsQuery::class.java)) return null
            return try {
                instance
            } catch (t: Throwable) {
                ExceptionReporter.handleThrowable(SkuDetailsQuery::class.java, t)
                null
            }
        }
    }
}
