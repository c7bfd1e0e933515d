/*
 * Converts between JSON objects and GuestRefreshResponse using fixed reader options and two
 * delegated Moshi adapters. fromJson reads each known name by index into locals and records which
 * defaulted booleans appeared in a bit mask. It then builds the object either directly or through
 * Kotlin's synthetic defaults constructor, which it finds by reflection and caches. toJson writes
 * all four fields back under their JSON names.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class GuestRefreshResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GuestRefreshResponse>(){
	/**
	 * Holds the reflective constructor once found; volatile so other threads see it, though
	 * concurrent first calls may each do the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<GuestRefreshResponse>? = null

	/**
	 * The order here fixes the indices selectName returns: 0 status, 1 new_user, 2 user_hash, 3
	 * business_trial.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("status", "new_user",
		"user_hash", "business_trial")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"status")

	/**
	 * Both boolean fields share this adapter, which is requested for the primitive boolean type.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
		"isNewUser")

	override fun toString(): String = "GeneratedJsonAdapter(GuestRefreshResponse)"

	override fun fromJson(reader: JsonReader): GuestRefreshResponse {
		var status: String? = null
		var isNewUser: Boolean = false
		var userHash: String? = null
		var businessTrial: Boolean = false
		// Each cleared bit marks a defaulted parameter that was read from the JSON.
		var mask: Int = -1
		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value, and an explicit JSON null for any field
			// throws instead of falling back to a default.
			when (reader.selectName(options)) {
				0 -> {
					status = stringAdapter.fromJson(reader) ?:
						throw unexpectedNull("status", "status", reader)
				}
				1 -> {
					isNewUser = booleanAdapter.fromJson(reader) ?:
						throw unexpectedNull("isNewUser", "new_user", reader)
					// Bit 1 matches isNewUser's place as the second constructor parameter, as bit
					// 3 matches businessTrial.
					mask = mask and 2.inv()
				}
				2 -> {
					userHash = stringAdapter.fromJson(reader) ?:
						throw unexpectedNull("userHash", "user_hash", reader)
				}
				3 -> {
					businessTrial = booleanAdapter.fromJson(reader) ?:
						throw unexpectedNull("businessTrial", "business_trial", reader)
					mask =  mask and 8.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Clearing bits 1 and 3 of -1 gives -11 (binary ...11110101), so this branch runs only
		// when both new_user and business_trial were present.
		if (mask == -11) {
			// All defaulted parameters were read, so call the constructor directly.
			return GuestRefreshResponse(
				status = status ?: throw missingProperty("status", "status", reader),
				isNewUser = isNewUser,
				userHash = userHash ?: throw missingProperty("userHash", "user_hash", reader),
				businessTrial = businessTrial
			)
		} else {
			// Some defaulted parameters were absent, so use the synthetic defaults constructor via reflection.
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<GuestRefreshResponse> = this.constructorRef ?:
				GuestRefreshResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
					this.constructorRef = it
				}
			// Set bits make the constructor use declared defaults; with only new_user present,
			// mask is -3, so businessTrial gets false.
			return localConstructor.newInstance(
				status ?: throw missingProperty("status", "status", reader),
				isNewUser,
				userHash ?: throw missingProperty("userHash", "user_hash", reader),
				businessTrial,
				mask,
				/* DefaultConstructorMarker */ null
			)
		}
	}

	/**
	 * Every field is written even when it equals its default, so the output always carries all
	 * four names.
	 */
	override fun toJson(writer: JsonWriter, value_: GuestRefreshResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("status")
		stringAdapter.toJson(writer, value_.status)
		writer.name("new_user")
		booleanAdapter.toJson(writer, value_.isNewUser)
		writer.name("user_hash")
		stringAdapter.toJson(writer, value_.userHash)
		writer.name("business_trial")
		booleanAdapter.toJson(writer, value_.businessTrial)
		writer.endObject()
	}
}
