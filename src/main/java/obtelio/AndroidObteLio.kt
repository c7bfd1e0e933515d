package obtelio

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import d4.c_2
import d4.j_2
import org.xmlpull.v1.XmlPullParser

/**
 * Reads attributes of vector XML through [j_2] and collects the changing
 * configurations of every [TypedArray] it reads.
 *
 * @param xmlParser parser of the XML resource
 */
class AndroidObteLio(xmlParser: XmlResourceParser) {

  /**
   * returns original parser
   */
  val xmlParser: XmlPullParser = xmlParser

  /**
   * Changing configurations accumulated from all typed arrays read by this parser.
   */
  var changingConfigurations: Int = 0

  /**
   * @param set TypedArray
   * @param theme
   * @param name
   * @param index
   * @return c_2
   * @see j_2.c
   */
  fun getComplexValue(set: TypedArray, theme: Resources.Theme?, name: String, index: Int): c_2 {
    // Configurations are merged after the read, so a throwing read leaves changingConfigurations
    // untouched.
    val complexColor = j_2.c(set, xmlParser, theme, name, index)
    addChangingConfigurations(set.changingConfigurations)
    return complexColor
  }

  /**
   * @param set TypedArray
   * @param name String
   * @param index Int
   * @param defaultValue float
   * @return float
   * @see j_2.d
   */
  fun getFloat(
    set: TypedArray,
    name: String,
    index: Int,
    defaultValue: Float
  ): Float = j_2.d(set, xmlParser, name, index, defaultValue).also {
    addChangingConfigurations(set.changingConfigurations)
  }

  /**
   * @param set TypedArray
   * @param name String
   * @param index Int
   * @param defaultValue Int
   * @return Int
   * @see j_2.e
   */
  fun getInt(
    set: TypedArray,
    name: String,
    index: Int,
    defaultValue: Int
  ) = j_2.e(set, xmlParser, name, index, defaultValue).also {
    addChangingConfigurations(set.changingConfigurations)
  }

  /**
   * @param typedArray TypedArray
   * @param index Int
   * @return String?
   */
  fun getString(typedArray: TypedArray, index: Int): String? = typedArray.getString(index).also {
    addChangingConfigurations(typedArray.changingConfigurations)
  }

  /**
   * @param res
   * @param theme
   * @param set [AttributeSet]
   * @param attrs IntArray
   * @return [TypedArray]
   * @see j_2.h
   */
  fun obtainAttributes2(
    res: Resources,
    theme: Resources.Theme?,
    set: AttributeSet,
    attrs: IntArray
  ): TypedArray = j_2.h(res, theme, set, attrs).also {
    // Records the configurations of the newly obtained array so later reads from it are reflected.
    addChangingConfigurations(it.changingConfigurations)
  }

  /**
   * Adds [configs] to [changingConfigurations].
   *
   * @param configs Additional configuration bits to add
   */
  fun addChangingConfigurations(configs: Int) {
    // Bitwise OR only accumulates bits; none are ever cleared, so the value grows across reads.
    // E.g. 0x1 then 0x4 gives 0x5.
    changingConfigurations = changingConfigurations or configs
  }

  /**
   * Equality depends on the mutable changingConfigurations, so an instance kept in a hash set or
   * map key may become unfindable after further reads.
   */
  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else if (other !is AndroidObteLio) {
      false
    } else if (xmlParser != other.xmlParser) {
      false
    } else {
      changingConfigurations == other.changingConfigurations
    }
  }

  /**
   * @return xmlParser.hashCode() * 31 + changingConfigurations.hashCode()
   */
  override fun hashCode(): Int {
    // Must stay consistent with equals: both combine the same two fields.
    return xmlParser.hashCode() * 31 + changingConfigurations.hashCode()
  }

  override fun toString() =
    "AndroidObteLio(xmlParser=$xmlParser, config=$changingConfigurations)"
}
