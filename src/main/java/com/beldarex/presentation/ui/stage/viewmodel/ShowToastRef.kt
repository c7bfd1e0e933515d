package com.beldarex.presentation.ui.stage.viewmodel

// Function reference adapter usages
internal class ShowToastRef(private val v: StoryboardViewModel) :
    (String) -> Unit { override fun invoke(msg: String) { v.showToast(msg) } }
