// Stand-in for Google Play services' API errors (com.google.android.gms:play-services-base), which can't be
// had here. Only the members the app calls.
package com.google.android.gms.common.api

class Status(val statusCode: Int)

class ApiException(val status: Status) : Exception("${status.statusCode}: ")

class Scope(val scopeUri: String)
