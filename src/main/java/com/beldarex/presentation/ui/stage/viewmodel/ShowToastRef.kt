package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference adapter usages
internal class ShowToastRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "showToast", "showToast(Ljava/lang/String;)V", 0),
    (String) -> Unit { override fun invoke(msg: String) { (receiver as StoryboardViewModel).showToast(msg) } }
