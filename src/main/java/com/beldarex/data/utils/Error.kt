/*
 * Validation failures that each build a readable message from the bad value and the storyboard id,
 * scene id or source hash it belongs to.
 */
package com.beldarex.data.utils

internal sealed class Error(val message: String) {
    class SceneListEmptyError(id: String) : Error(
        message = "Invalid scene list size - expected more than 0 - id: $id"
    )

    class SceneDurationError(duration: Any, sceneId: String) : Error(
        message = "Invalid scene duration " +
            "$duration' - expected more than 0 - scene id: $sceneId"
    )

    class LessZeroError(paramName: String, paramValue: Any, hash: String) : Error(
        message = "Invalid source $paramName '$paramValue' - expected more than 0" +
            " - source hash: $hash"
    )
}
