package app.upsell4

/**
 * The default trigger is the runtime class name, so two instances of one class share results.
 */
interface UpsellOwner {

    /**
     * Prefer setting it as the object's class name, for example:
     *
     * override val trigger: String by lazy { BoardsThumbnailMenuFragment::class.java.name }
     *
     */
    val trigger: String
        get() = this.javaClass.name
}
