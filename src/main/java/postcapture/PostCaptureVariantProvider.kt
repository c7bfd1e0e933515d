package postcapture

/**
 * Which post capture experience to show after recording: 1 is the default, 2 and 3 the
 * experiment's variants.
 */
interface PostCaptureVariantProvider {
    fun getVariant(): Int
}
