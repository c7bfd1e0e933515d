/*
 * Immutable snapshot of camera state, facing, flash mode and quality, each with a starting
 * default, plus hand-written hashing and text output.
 */
package camera2

data class CameraSettings(
    val state: CameraState = CameraState.PREPARING,
    val facing: CameraFacing = CameraFacing.FRONT,
    val flashState: FlashMode = FlashMode.UNSUPPORTED,
    val quality: QualityLevel = QualityLevel.UNKNOWN,
) {
    /**
     * Mixes in all four properties, so equal values from the generated equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = facing.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + flashState.hashCode()
        result = 31 * result + quality.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraInfo(facing=$facing, state=$state, flashState=$flashState, quality=$quality)"
    }
}
