/*
 * Converts StoryboardModel to and from JSON objects with Moshi, handing each property to a
 * delegate adapter built once from the Moshi instance. Reading walks the object key by key against
 * a fixed name table and records, in a bit mask, which defaulted constructor parameters appeared.
 * After the object closes, the model is built either through the ordinary constructor or, when a
 * default must be filled in, through a reflected defaults constructor that is cached across calls.
 * autoDesignerState is not a constructor argument, so it is assigned on the built object
 * afterwards. Writing emits every property in one fixed order.
 */
package com.beldarex.domain.model.storyboard

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StoryboardModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoryboardModel>() {
  /**
   * Names are matched by position. selectName returns the index into this list, so this order must
   * match the branch numbers in fromJson, and a name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "templateId",
      "ratio", "soundModel", "projectName", "branding", "themeId", "themeIcon",
      "themeSlideThumb", "vsHash", "totalDuration", "threshExceed", "premiumThresh",
      "scenes", "responseId", "brandColors", "extraDeprecatedColors", "brandFont",
      "layoutTrimmedState", "vimeoVideoId", "autoDesignerState")

  /**
   * Shared by id, themeIcon, vsHash and responseId. Those properties are non-null, so fromJson
   * turns a JSON null from this adapter into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the boxed Int type so a JSON null reads as null; serves both templateId and
   * premiumThresh.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "templateId")

  private val ratioAdapter: JsonAdapter<Ratio> = moshi.adapter(Ratio::class.java, emptySet(),
      "ratio")

  private val soundModelAdapter: JsonAdapter<SoundModel> =
      moshi.adapter(SoundModel::class.java, emptySet(), "soundModel")

  /**
   * Serves projectName, themeSlideThumb, brandFont and vimeoVideoId, where a JSON null is accepted
   * without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "projectName")

  private val storyboardBrandingModelAdapter:
      JsonAdapter<StoryboardBrandingModel> = moshi.adapter(StoryboardBrandingModel::class.java,
      emptySet(), "branding")

  /**
   * Uses the primitive Int type and serves only themeId, which must be non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "themeId")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "totalDuration")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "threshExceed")

  private val listOfSceneModelAdapter: JsonAdapter<List<SceneModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SceneModel::class.java),
      emptySet(), "scenes")

  /**
   * One instance serves both brandColors and extraDeprecatedColors.
   */
  private val nullableColorsModelAdapter: JsonAdapter<ColorsModel?> =
      moshi.adapter(ColorsModel::class.java, emptySet(), "brandColors")

  private val layoutTrimmedStateAdapter: JsonAdapter<LayoutTrimmedState> =
      moshi.adapter(LayoutTrimmedState::class.java, emptySet(), "layoutTrimmedState")

  private val autoDesignerStateAdapter: JsonAdapter<AutoDesignerState> =
      moshi.adapter(AutoDesignerState::class.java, emptySet(), "autoDesignerState")

  // Cached constructor that fills in default values for absent properties
  @Volatile
  private var constructorRef: Constructor<StoryboardModel>? = null

  /**
   * Capacity 37 is exactly the length of the built label, so the builder never has to grow.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StoryboardModel").append(')') }

  /**
   * Each recognised key is decoded into its local, and the model is built only after endObject, so
   * key order in the input does not matter. A repeated key overwrites the earlier value. A missing
   * required key raises missingProperty at the end, while a null for a non-null property raises
   * unexpectedNull as soon as it is read.
   */
  override fun fromJson(reader: JsonReader): StoryboardModel {
    // Every local starts as null so absence can be told apart from a value. For nullable
    // properties such as templateId, an explicit null and an absent key end up the same.
    var id: String? = null
    var templateId: Int? = null
    var ratio: Ratio? = null
    var soundModel: SoundModel? = null
    var projectName: String? = null
    var branding: StoryboardBrandingModel? = null
    var themeId: Int? = null
    var themeIcon: String? = null
    var themeSlideThumb: String? = null
    var vsHash: String? = null
    var totalDuration: Double? = null
    var threshExceed: Boolean? = null
    var premiumThresh: Int? = null
    var scenes: List<SceneModel>? = null
    var responseId: String? = null
    var brandColors: ColorsModel? = null
    var extraDeprecatedColors: ColorsModel? = null
    var brandFont: String? = null
    var layoutTrimmedState: LayoutTrimmedState? = null
    var vimeoVideoId: String? = null
    var autoDesignerState: AutoDesignerState? = null
    // A cleared bit marks a defaulted constructor parameter that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        // Util.unexpectedNull names both the property and the JSON key and includes the reader's
        // path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)

        1 -> templateId = nullableIntAdapter.fromJson(reader)

        2 -> ratio = ratioAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio",
            "ratio", reader)

        3 -> soundModel = soundModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("soundModel", "soundModel", reader)

        4 -> projectName = nullableStringAdapter.fromJson(reader)

        5 -> branding = storyboardBrandingModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("branding", "branding", reader)

        6 -> themeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeId",
            "themeId", reader)

        7 -> themeIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeIcon",
            "themeIcon", reader)

        8 -> themeSlideThumb = nullableStringAdapter.fromJson(reader)

        9 -> vsHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vsHash",
            "vsHash", reader)

        10 -> totalDuration = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalDuration", "totalDuration", reader)

        11 -> threshExceed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("threshExceed", "threshExceed", reader)

        12 -> {
          premiumThresh = nullableIntAdapter.fromJson(reader)
          // Clears bit 12 (0x1000), the position of premiumThresh among the constructor
          // parameters. The defaults constructor then uses the value passed, even a null, instead
          // of the default.
          mask0 = mask0 and 0xffffefff.toInt()
        }

        13 -> scenes = listOfSceneModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("scenes", "scenes", reader)

        14 -> responseId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("responseId", "responseId", reader)

        15 -> brandColors = nullableColorsModelAdapter.fromJson(reader)

        16 -> extraDeprecatedColors = nullableColorsModelAdapter.fromJson(reader)

        17 -> brandFont = nullableStringAdapter.fromJson(reader)

        18 -> {
          layoutTrimmedState = layoutTrimmedStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("layoutTrimmedState", "layoutTrimmedState", reader)
          // Clears bit 18 (0x40000) for layoutTrimmedState. This happens only after a non-null
          // value was read, and the cast in the primary-constructor branch relies on that.
          mask0 = mask0 and 0xfffbffff.toInt()
        }

        19 -> vimeoVideoId = nullableStringAdapter.fromJson(reader)

        // Has no mask bit because this value is not passed to any constructor; it is applied after
        // construction.
        20 -> autoDesignerState = autoDesignerStateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("autoDesignerState", "autoDesignerState", reader)

        -1 -> {

          // Drops an unknown key together with its value, so the reader is left at the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    val result: StoryboardModel
    // Matches only when bits 12 and 18 are both cleared, that is, when premiumThresh and
    // layoutTrimmedState were both present. If only premiumThresh appeared, mask0 is 0xffffefff,
    // bit 18 is still set, and the reflected branch runs.
    if (mask0 == 0xfffbefff.toInt()) {
      // Every defaulted property was present, so the primary constructor can be used
      result = StoryboardModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        templateId = templateId,
        ratio = ratio ?: throw Util.missingProperty("ratio", "ratio", reader),
        soundModel = soundModel ?: throw Util.missingProperty("soundModel",
            "soundModel", reader),
        projectName = projectName,
        branding = branding ?: throw Util.missingProperty("branding", "branding",
            reader),
        themeId = themeId ?: throw Util.missingProperty("themeId", "themeId", reader),
        themeIcon = themeIcon ?: throw Util.missingProperty("themeIcon", "themeIcon",
            reader),
        themeSlideThumb = themeSlideThumb,
        vsHash = vsHash ?: throw Util.missingProperty("vsHash", "vsHash", reader),
        totalDuration = totalDuration ?: throw Util.missingProperty("totalDuration",
            "totalDuration", reader),
        threshExceed = threshExceed ?: throw Util.missingProperty("threshExceed",
            "threshExceed", reader),
        premiumThresh = premiumThresh,
        scenes = scenes ?: throw Util.missingProperty("scenes", "scenes", reader),
        responseId = responseId ?: throw Util.missingProperty("responseId", "responseId",
            reader),
        brandColors = brandColors,
        extraDeprecatedColors = extraDeprecatedColors,
        brandFont = brandFont,
        layoutTrimmedState = layoutTrimmedState as LayoutTrimmedState,
        vimeoVideoId = vimeoVideoId
      )
    } else {
      // Looks up the defaults constructor from the 20 property types in declaration order,
      // followed by an int for the mask and the marker type. Non-null Int, Double and Boolean
      // properties use primitive types, and nullable Ints use boxed ones. Concurrent first calls
      // may each do the lookup and store the result; any stored one is usable.
      val localConstructor: Constructor<StoryboardModel> = this.constructorRef
          ?: StoryboardModel::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Ratio::class.java, SoundModel::class.java,
          String::class.java, StoryboardBrandingModel::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType, List::class.java, String::class.java,
          ColorsModel::class.java, ColorsModel::class.java, String::class.java,
          LayoutTrimmedState::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which parameters to replace with their defaults,
      // and the value passed in those slots is ignored, for example null for an absent
      // layoutTrimmedState. Required properties are still checked here before the call.
      result = localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        templateId,
        ratio ?: throw Util.missingProperty("ratio", "ratio", reader),
        soundModel ?: throw Util.missingProperty("soundModel", "soundModel", reader),
        projectName,
        branding ?: throw Util.missingProperty("branding", "branding", reader),
        themeId ?: throw Util.missingProperty("themeId", "themeId", reader),
        themeIcon ?: throw Util.missingProperty("themeIcon", "themeIcon", reader),
        themeSlideThumb,
        vsHash ?: throw Util.missingProperty("vsHash", "vsHash", reader),
        totalDuration ?: throw Util.missingProperty("totalDuration", "totalDuration", reader),
        threshExceed ?: throw Util.missingProperty("threshExceed", "threshExceed", reader),
        premiumThresh,
        scenes ?: throw Util.missingProperty("scenes", "scenes", reader),
        responseId ?: throw Util.missingProperty("responseId", "responseId", reader),
        brandColors,
        extraDeprecatedColors,
        brandFont,
        layoutTrimmedState,
        vimeoVideoId,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
    // When the key was absent, the object keeps whatever value its construction gave it. An
    // explicit null never reaches this point because it throws while reading.
    result.autoDesignerState = autoDesignerState ?: result.autoDesignerState
    return result
  }

  /**
   * Rejects a null model instead of writing JSON null; callers who want that must wrap the adapter
   * with nullSafe(). Nullable properties are passed to their adapters too, and whether a null
   * shows up in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: StoryboardModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("templateId")
    nullableIntAdapter.toJson(writer, value_.templateId)
    writer.name("ratio")
    ratioAdapter.toJson(writer, value_.ratio)
    writer.name("soundModel")
    soundModelAdapter.toJson(writer, value_.soundModel)
    writer.name("projectName")
    nullableStringAdapter.toJson(writer, value_.projectName)
    writer.name("branding")
    storyboardBrandingModelAdapter.toJson(writer, value_.branding)
    writer.name("themeId")
    intAdapter.toJson(writer, value_.themeId)
    writer.name("themeIcon")
    stringAdapter.toJson(writer, value_.themeIcon)
    writer.name("themeSlideThumb")
    nullableStringAdapter.toJson(writer, value_.themeSlideThumb)
    writer.name("vsHash")
    stringAdapter.toJson(writer, value_.vsHash)
    writer.name("totalDuration")
    doubleAdapter.toJson(writer, value_.totalDuration)
    writer.name("threshExceed")
    booleanAdapter.toJson(writer, value_.threshExceed)
    writer.name("premiumThresh")
    nullableIntAdapter.toJson(writer, value_.premiumThresh)
    writer.name("scenes")
    listOfSceneModelAdapter.toJson(writer, value_.scenes)
    writer.name("responseId")
    stringAdapter.toJson(writer, value_.responseId)
    writer.name("brandColors")
    nullableColorsModelAdapter.toJson(writer, value_.brandColors)
    writer.name("extraDeprecatedColors")
    nullableColorsModelAdapter.toJson(writer, value_.extraDeprecatedColors)
    writer.name("brandFont")
    nullableStringAdapter.toJson(writer, value_.brandFont)
    writer.name("layoutTrimmedState")
    layoutTrimmedStateAdapter.toJson(writer, value_.layoutTrimmedState)
    writer.name("vimeoVideoId")
    nullableStringAdapter.toJson(writer, value_.vimeoVideoId)
    writer.name("autoDesignerState")
    // Written like any other property even though fromJson sets it apart from construction, so a
    // write followed by a read carries it through.
    autoDesignerStateAdapter.toJson(writer, value_.autoDesignerState)
    writer.endObject()
  }
}
