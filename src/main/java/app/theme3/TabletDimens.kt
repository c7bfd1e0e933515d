/*
 * Dimens for tablet screens, giving the same values as PhoneDimens because it overrides nothing.
 */
package app.theme3

import com.beldarex.common.android.util.Configuration

internal class TabletDimens(configuration: Configuration) : PhoneDimens(configuration)
