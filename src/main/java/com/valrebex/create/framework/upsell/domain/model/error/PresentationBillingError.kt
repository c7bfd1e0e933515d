/*
 * Models billing failures for the presentation layer as a closed set of Throwable subclasses, so
 * they can be thrown or chained as causes. Every case except General is a singleton with no
 * message. General carries an optional message and cause.
 */
package com.valrebex.create.framework.upsell.domain.model.error

sealed class PresentationBillingError(message: String? = null, cause: Throwable? = null) :
    Throwable(message, cause) {

    internal object NoNetwork : PresentationBillingError()

    internal class General(message: String? = null, cause: Throwable? = null) :
        PresentationBillingError(message, cause)

    internal object EmptyPrice : PresentationBillingError()

    internal object NoSelectedProductId : PresentationBillingError()

    internal object UserIdentifier : PresentationBillingError()

    internal object OtherUser : PresentationBillingError()

    internal object NoValidSub : PresentationBillingError()

    internal object UserCanceled : PresentationBillingError()

    internal object AlreadyOwned : PresentationBillingError()

    internal object Verification : PresentationBillingError()
}
