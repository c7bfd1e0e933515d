/*
 * Callbacks for the bad-footage screen; removal passes the item and whether to send a report.
 */
package com.beldarex.presentation.creation.badfootage.fragment

import com.beldarex.presentation.creation.badfootage.model.BadFootageData

interface BadFootageActionListener {

    fun onBadFootageRemove(badFootageData: BadFootageData, sendReport: Boolean)

    fun onBadFootageCtaClick()

    fun onBadFootageDismiss()
}
