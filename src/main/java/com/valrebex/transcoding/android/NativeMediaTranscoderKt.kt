/*
 * Declares the private constants FPS_DEFAULT and TAG, visible only within this file.
 */
package com.valrebex.transcoding.android

private const val FPS_DEFAULT = 30f

private const val TAG = "NativeTranscoder"
