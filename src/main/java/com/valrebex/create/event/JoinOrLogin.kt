/*
 * Pairs each account action with its analytics string; SIGN_UP sends "signup".
 */
package com.valrebex.create.event

@Suppress("EnumNaming")
enum class JoinOrLogin(val value: String) {
    SIGN_UP("signup"),
    LOGIN("login");
}
