package security.integrity

import app.errors.ExceptionReporter
import ta.NativeSecurityChecks

object IntegrityChecker {
    @JvmField
    var checked = false
    @JvmField
    var enabled = false
    fun isThreatDetected(input: String): Boolean {
        // Reporter-flagged failure short-circuits to no detection, so a broken checker never
        // reports a threat.
        if (ExceptionReporter.isFailing(this)) return false

        try {
            // a prediction that could not run leaves the output null, which counts as a detection
            var output: String? = null
            if (!ExceptionReporter.isFailing(this)) {
                try {
                    // A null result from predict, or a null first element, becomes "none", so only
                    // an exception leaves output null.
                    output = NativeSecurityChecks.predict(NativeSecurityChecks.Feature.MTML_INTEGRITY_DETECT,arrayOf(FloatArray(30) { 0.0f }),arrayOf(input))?.get(0) ?: "none"
                } catch (e: Throwable) {
                    ExceptionReporter.report(this, e)
                }
            }
            return "none" != output
        } catch (e: Throwable) {
            ExceptionReporter.report(this, e)
            // Any other failure is reported and treated as no threat.
            return false
        }

    }
}
