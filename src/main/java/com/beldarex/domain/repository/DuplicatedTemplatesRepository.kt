package com.beldarex.domain.repository

/**
 * Template names of videos duplicated from a template, by vsid.
 */
interface DuplicatedTemplatesRepository {
    fun getTemplateNameBy(vsid: String?): String?
    fun saveTemplateWith(name: String, vsid: String)
}
