/*
 * Holds brand settings keyed by vsid, with optional business details and logo settings in their
 * own nested classes. The two nested classes compare every field and use hashes that tolerate
 * nulls. The outer class keeps the default reference-based equals and hashCode, so two separately
 * built BrandInfoSafe objects with the same contents are not equal. The nested classes are not
 * inner, so each can be built and compared without an outer instance.
 */
package com.beldarex.data.dao.entity

class BrandInfoSafe(
    val vsid: String,
    val userFont: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val defaultColor: String?,
    val business: BusinessInfoSafe?,
    val logo: LogoInfoSafe?
) {

    class BusinessInfoSafe(
        val website: String?,
        val name: String?,
        val useBcard: Boolean?,
        val tagline: String?,
        val logo: String?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BusinessInfoSafe) return false
            if (website != other.website) return false
            if (name != other.name) return false
            if (useBcard != other.useBcard) return false
            if (tagline != other.tagline) return false
            if (logo != other.logo) return false
            return true
        }

        /**
         * Each null field adds 0 to the hash, so an instance with all five fields null hashes to
         * 0.
         */
        override fun hashCode(): Int {
            var result = website?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (useBcard?.hashCode() ?: 0)
            result = 31 * result + (tagline?.hashCode() ?: 0)
            result = 31 * result + (logo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BusinessInfoSafe(website=$website, name=$name, useBcard=$useBcard, " +
                    "tagline=$tagline, logo=$logo)"
        }
    }

    class LogoInfoSafe(
        val useLogoByDefault: Boolean?,
        val path: String?,
        val logoPosition: String?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LogoInfoSafe) return false
            if (useLogoByDefault != other.useLogoByDefault) return false
            if (path != other.path) return false
            if (logoPosition != other.logoPosition) return false
            return true
        }

        /**
         * This uses the same 31-multiplier scheme; for example, a null useLogoByDefault and path
         * with a logoPosition hashing to 7 give 31*(31*0+0)+7 = 7.
         */
        override fun hashCode(): Int {
            var result = useLogoByDefault?.hashCode() ?: 0
            result = 31 * result + (path?.hashCode() ?: 0)
            result = 31 * result + (logoPosition?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LogoInfoSafe(useLogoByDefault=$useLogoByDefault, path=$path, logoPosition=$logoPosition)"
        }
    }
}
