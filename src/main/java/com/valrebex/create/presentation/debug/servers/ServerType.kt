/*
 * The server kinds that DebugApiServerFragment receives through its arguments.
 */
package com.valrebex.create.presentation.debug.servers

enum class ServerType {
    MAGISTO,
    VIMEO,
    ;
}
