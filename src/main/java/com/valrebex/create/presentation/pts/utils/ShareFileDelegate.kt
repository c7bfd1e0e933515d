/*
 * Defines one share target: it builds the share intent and names the app's package and store link.
 */
package com.valrebex.create.presentation.pts.utils

import android.app.Activity
import android.content.Intent

import java.io.File

interface ShareFileDelegate {
    fun createIntent(activity: Activity, title: String, file: File): Intent
    fun getPlayMarketUri(): String
    fun getPackageName(): String
}
