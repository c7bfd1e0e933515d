/*
 * Room type converters that flatten lists, asset file pairs, sticker animation enums, composition
 * ids and font language lists into single delimited strings, and parse them back. Each from/to
 * pair must stay symmetric. The to-function joins fields with one of the private marker strings,
 * and the from-function splits on the same marker and reads the parts by position. Nothing is
 * escaped, so stored fields must not contain their delimiter text.
 */
package com.beldarex.data.dao

import androidx.room.TypeConverter
import com.beldarex.data.dao.entity.AssetFileSafe
import com.beldarex.data.dao.entity.FontSafe
import com.beldarex.data.dao.entity.StickerAnimationSafe
import com.beldarex.domain.model.storyboard.CompositionId

class Converters {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromDB(value: String): List<String> {
            // Splitting "" would return a list holding one empty string, so the empty case is
            // handled first. An empty list written by toDB is "" and reads back as an empty list.
            // A list holding just one empty string also writes "" and reads back empty.
            return if (value.isEmpty()) {
                emptyList()
            } else {
                value.split(StringListDelimiter)
            }
        }

        @TypeConverter
        @JvmStatic
        fun toDB(value: List<String>): String {
            return value.joinToString(separator = StringListDelimiter)
        }

        @TypeConverter
        @JvmStatic
        fun assetFileFromDB(value: String?): AssetFileSafe? {
            // A null column gives null. Otherwise the value is expected as url, delimiter, md5. A
            // value with no delimiter yields one part, and parsed[1] throws
            // IndexOutOfBoundsException.
            val parsed = value
                ?.split(AssetFileListDataDelimiter)
                ?: return null

            return AssetFileSafe(parsed[0], parsed[1])
        }

        @TypeConverter
        @JvmStatic
        fun assetFileToDB(value: AssetFileSafe?): String? {
            // A null asset is stored as a null column. Otherwise url and md5 are joined in the
            // order assetFileFromDB reads them.
            val url = value?.url ?: return null
            val md5 = value.md5
            return "$url$AssetFileListDataDelimiter$md5"
        }

        @TypeConverter
        @JvmStatic
        fun assetFilesFromDB(value: String?): List<AssetFileSafe>? {
            // An empty string also reads as null. So an empty list, which assetFilesToDB writes as
            // "", comes back as null rather than as an empty list.
            if (value.isNullOrEmpty()) return null

            // Two-level split. For example, "u1<D>m1<L>u2<D>m2", with <L> the list delimiter and
            // <D> the data delimiter, yields two assets: (u1, m1) and (u2, m2).
            val parsed = value.split(AssetFileListDelimiter)
            return parsed.map {
                val arr = it.split(AssetFileListDataDelimiter)
                AssetFileSafe(arr[0], arr[1])
            }
        }

        @TypeConverter
        @JvmStatic
        fun assetFilesToDB(value: List<AssetFileSafe>?): String? {
            return value?.joinToString(separator = AssetFileListDelimiter) {
                "${it.url}$AssetFileListDataDelimiter${it.md5}"
            }
        }

        @TypeConverter
        @JvmStatic
        fun stickerAnimationFromDB(value: String): StickerAnimationSafe {
            // valueOf throws on an unknown name. Any failure falls back to NONE, so a stored name
            // with no matching constant loads as NONE instead of crashing the read.
            return try {
                StickerAnimationSafe.valueOf(value)
            } catch (ignored: Throwable) {
                StickerAnimationSafe.NONE
            }
        }

        @TypeConverter
        @JvmStatic
        fun stickerAnimationToDB(value: StickerAnimationSafe): String {
            // Pairs with valueOf only while the enum keeps its default toString, which returns the
            // constant's name.
            return value.toString()
        }

        @TypeConverter
        @JvmStatic
        fun compositionIdFromDB(value: String): CompositionId {
            // Expects elementId then parentId. A value with no delimiter makes parsed[1] throw.
            val parsed = value.split(CompositionIdDelimiter)
            return CompositionId(parsed[0], parsed[1])
        }

        @TypeConverter
        @JvmStatic
        fun compositionIdToDB(value: CompositionId): String {
            // The field order must match compositionIdFromDB: elementId first, then parentId.
            return "${value.elementId}$CompositionIdDelimiter${value.parentId}"
        }

        @TypeConverter
        @JvmStatic
        fun fontLanguageFromDB(value: String?): List<FontSafe.Language>? {
            // Null and empty both read as null, so an empty list written as "" returns as null.
            if (value.isNullOrEmpty()) return null

            val parsed = value.split(FontLanguageListDelimiter)

            return parsed.map {
                // Each entry holds preferred, displayName and unicode in that order. toBoolean
                // gives true only for "true" in any letter case; any other text becomes false.
                val language = it.split(FontLanguageListDataDelimiter)
                FontSafe.Language(language[0].toBoolean(), language[1], language[2])
            }
        }

        @TypeConverter
        @JvmStatic
        fun fontLanguageToDB(value: List<FontSafe.Language>?): String? {
            return value?.joinToString(separator = FontLanguageListDelimiter) {
                "${it.preferred}${FontLanguageListDataDelimiter}${it.displayName}${FontLanguageListDataDelimiter}${it.unicode}"
            }
        }

        /**
         * Rows already stored depend on this exact delimiter text. Changing any constant makes
         * older rows split incorrectly or throw.
         */
        private const val CompositionIdDelimiter = "<!COMPOSITION_ID_DELIMITERS>"
        private const val FontLanguageListDelimiter = "<!FONT_LANGUAGES_DELIMITERS>"
        private const val FontLanguageListDataDelimiter = "<!FONT_LANGUAGES_DATA_DELIMITERS>"
        private const val AssetFileListDelimiter = "<!ASSET_FILE_DELIMITERS>"
        private const val AssetFileListDataDelimiter = "<!ASSET_FILE_DATA_DELIMITERS>"
        private const val StringListDelimiter = "<!STRING_DELIMITERS!>"
    }
}
