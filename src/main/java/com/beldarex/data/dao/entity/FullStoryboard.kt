/*
 * Bundles a storyboard with optional branding and its scenes.
 */
package com.beldarex.data.dao.entity

class FullStoryboard {
    /**
     * Must be assigned before it is read.
     */
    lateinit var storyboard : StoryboardSafe

    var branding: BrandingSafe? = null

    var scenes = listOf<FullScene>()
}
