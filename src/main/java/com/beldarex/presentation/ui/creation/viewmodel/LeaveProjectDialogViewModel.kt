/*
 * Logs the leave-project dialog's two button choices through LeaveProjectAnalytics, tagged with
 * the vsid that onCreateDialog stores. onCreateDialog must run first so each log carries the
 * session's vsid.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.LeaveProjectAnalytics

class LeaveProjectDialogViewModel(
    private val leaveProjectAnalytics: LeaveProjectAnalytics
) : BaseViewModel() {

    private var vsid: String = ""

    fun onCreateDialog(vsid: String) {
        this.vsid = vsid
    }

    fun onPositiveButtonPressed() {
        leaveProjectAnalytics.logLeavePressed(vsid)
    }

    fun onNegativeButtonPressed() {
        leaveProjectAnalytics.logContinuePressed(vsid)
    }
}
