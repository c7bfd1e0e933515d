/*
 * Navigation direction to script input with three optional strings, written under "resource_key",
 * "flow" and "analytic_flow_type"; equality, hashing and toString cover all three fields.
 */
package app.camera2

import android.os.Bundle
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.navigation.NavDirections

class ToScriptInputAction(
        val resourceKey: String? = null,
        val flow: String? = null,
        val analyticFlowType: String? = null
) : NavDirections {
    override val actionId = R.id.to_script_input
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A null field is still put under its key, with a null value.
            result.putString("resource_key", this.resourceKey)
            result.putString("flow", this.flow)
            result.putString("analytic_flow_type", this.analyticFlowType)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ToScriptInputAction) {
            return false
        } else if (this.resourceKey != other.resourceKey) {
            return false
        } else if (this.flow != other.flow) {
            return false
        } else if (this.analyticFlowType != other.analyticFlowType) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier hash with null counted as 0: all fields null gives 0, and only a
        // non-null resourceKey with hash h gives 31 * 31 * h because two later steps multiply it.
        var result = 0
        result = 31 * result + (this.resourceKey?.hashCode() ?: 0)
        result = 31 * result + (this.flow?.hashCode() ?: 0)
        result = 31 * result + (this.analyticFlowType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "ToScriptInput(resourceKey=${this.resourceKey}, flow=${this.flow}, analyticFlowType=${this.analyticFlowType})"
}
