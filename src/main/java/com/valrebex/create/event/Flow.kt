/*
 * Maps each flow to its lowercase analytics string.
 */
package com.valrebex.create.event

@Suppress("EnumNaming")
enum class Flow(val value: String) {
    WIZARD("wizard"),
    UPLOAD_MEDIA("upload_media");
}
