package async

import androidx.annotation.StringRes
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The kinds of purchase error the upsell error dialog shows, each with its own texts.
 */
enum class BillingErrorDialogType(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val positiveButtonRes: Int
) {
    GENERAL(R.string.billing_error_general_title, R.string.billing_error_general_message, R.string.core_general_ok),
    NO_NETWORK(R.string.billing_error_no_network_title, R.string.billing_error_no_network_message, R.string.core_general_ok),
    FAILED_FETCH_PRODUCT(R.string.billing_error_failed_fetch_product_title, R.string.billing_error_failed_fetch_product_message, R.string.core_general_ok),
    VERIFICATION(R.string.billing_error_verification_title, R.string.billing_error_verification_message, R.string.core_general_ok)
}
