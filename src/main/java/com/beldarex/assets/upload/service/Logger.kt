/*
 * Supplies only a tag. Every other logger member comes from the interface.
 */
package com.beldarex.assets.upload.service

class Logger(override val tag: String) : MediaSceneCreatorLogger
