/*
 * Converts an auth response between JSON and AuthResponse through per-type delegate adapters
 * obtained from Moshi. fromJson walks the object once, matches each name against options, skips
 * unknown names and keeps each value in a local variable. After endObject, a bit mask that shows
 * whether new_user appeared decides between the plain constructor and a cached reflective one that
 * applies Kotlin's default. toJson writes every property in the same order as options.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {
  /**
   * selectName returns the position of a name in this list, so the when branches in fromJson must
   * keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "new_user", "vimeo", "user", "general", "labelled_products", "active_package", "password", "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isNewUser")

  private val nullableVimeoAdapter: JsonAdapter<Vimeo?> = moshi.adapter(Vimeo::class.java,
      emptySet(), "vimeo")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java,
      emptySet(), "user")

  private val generalJsonAdapter: JsonAdapter<GeneralJson> = moshi.adapter(GeneralJson::class.java,
      emptySet(), "general")

  private val listOfLabelledProductJsonAdapter: JsonAdapter<List<LabelledProductJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, LabelledProductJson::class.java),
      emptySet(), "labelledProducts")

  private val activePackageJsonAdapter: JsonAdapter<ActivePackageJson> = moshi.adapter(ActivePackageJson::class.java,
      emptySet(), "activePackage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "password")

  /**
   * Holds the default-argument constructor, which is looked up reflectively on first use and then
   * reused; it is volatile so that the cached reference is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AuthResponse>? = null

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AuthResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthResponse {
    var status: String? = null
    // Starts as false rather than null so that a value exists to pass when the default applies;
    // the constructor ignores this value while its mask bit is set.
    var isNewUser: Boolean? = false
    var vimeo: Vimeo? = null
    var user: User? = null
    var general: GeneralJson? = null
    var labelledProducts: List<LabelledProductJson>? = null
    var activePackage: ActivePackageJson? = null
    var password: String? = null
    var email: String? = null
    // Only new_user has a default; its bit is cleared once the value was read.
    var mask0 = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property throws here, and an absent one throws
          // missingProperty after the loop; a repeated name overwrites the earlier value.
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        1 -> {
          isNewUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUser",
              "new_user", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // vimeo, password and email take a JSON null as given, and they stay null when absent.
          vimeo = nullableVimeoAdapter.fromJson(reader)
        }
        3 -> {
          user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user",
              "user", reader)
        }
        4 -> {
          general = generalJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("general",
              "general", reader)
        }
        5 -> {
          labelledProducts = listOfLabelledProductJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelledProducts", "labelled_products", reader)
        }
        6 -> {
          activePackage = activePackageJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activePackage", "active_package", reader)
        }
        7 -> {
          password = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // -1 and 2.inv() gives -3, so this branch runs only when new_user was read, and isNewUser!!
    // then holds the value set in branch 1.
    if (mask0 == -3) {
      return AuthResponse(
          status = status ?: throw Util.missingProperty("status", "status", reader),
          isNewUser = isNewUser!!,
          vimeo = vimeo,
          user = user ?: throw Util.missingProperty("user", "user", reader),
          general = general ?: throw Util.missingProperty("general", "general", reader),
          labelledProducts = labelledProducts ?: throw Util.missingProperty("labelledProducts", "labelled_products", reader),
          activePackage = activePackage ?: throw Util.missingProperty("activePackage", "active_package", reader),
          password = password,
          email = email
      )
    } else {
      // Here new_user was absent. Kotlin's default-argument constructor takes the nine properties,
      // the mask and a DefaultConstructorMarker, and the set bit makes it use the declared default
      // for isNewUser.
      val localConstructor: Constructor<AuthResponse> = this.constructorRef ?: AuthResponse::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaPrimitiveType,
          Vimeo::class.java, User::class.java, GeneralJson::class.java,
          List::class.java, ActivePackageJson::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
              .also { this.constructorRef = it }
      // Required properties are still checked before the call; the trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          isNewUser,
          vimeo,
          user ?: throw Util.missingProperty("user", "user", reader),
          general ?: throw Util.missingProperty("general", "general", reader),
          labelledProducts ?: throw Util.missingProperty("labelledProducts", "labelled_products", reader),
          activePackage ?: throw Util.missingProperty("activePackage", "active_package", reader),
          password,
          email,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
    // Callers that write a possibly null AuthResponse wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Nullable properties are written too; password and email share one nullable string delegate.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("new_user")
    booleanAdapter.toJson(writer, value_.isNewUser)
    writer.name("vimeo")
    nullableVimeoAdapter.toJson(writer, value_.vimeo)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("general")
    generalJsonAdapter.toJson(writer, value_.general)
    writer.name("labelled_products")
    listOfLabelledProductJsonAdapter.toJson(writer, value_.labelledProducts)
    writer.name("active_package")
    activePackageJsonAdapter.toJson(writer, value_.activePackage)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
