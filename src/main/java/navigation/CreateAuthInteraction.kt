package navigation

/**
 * Turns login parameters into the screen or dialog that asks the user to sign in.
 */
interface CreateAuthInteraction {
    fun create(params: LoginParams): NavigationTarget
}
