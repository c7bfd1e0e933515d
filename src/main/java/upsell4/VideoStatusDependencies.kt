/*
 * Wraps the one dependency definition that supplies a VideoStatusMapper.
 */
package upsell4

import app.videostatus.VideoStatusMapper

class VideoStatusDependencies(
    val videoStatusManager: DependencyDefinition<VideoStatusMapper>
)
