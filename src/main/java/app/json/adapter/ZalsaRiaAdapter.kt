/*
 * Parses the resources object in one pass. It reads the object as a generic map, lays the
 * debug-stored overrides over it, and then sends each entry by key to a typed Moshi adapter.
 * Question resources are followed through their actions to other keys, so the result holds every
 * reachable question in the order it was found. Entries that are not parsed as upsells go to the
 * unknown-resources map if they are maps and are dropped otherwise. Serialization does nothing, so
 * only reading is usable.
 */
package app.json.adapter

import appusage.AppAction
import appusage.AppActionParser
import app.debugsettings.DebugPrefStorage
import com.valrebex.create.framework.data.network.response.HomeItemsMenuJson
import com.valrebex.create.framework.data.network.response.QuestionsResourcesJson
import com.valrebex.create.framework.data.network.response.TalnoLioQuestionResourcesJson
import com.valrebex.create.framework.data.network.response.TalnoLioResourceJson
import com.valrebex.create.framework.data.network.response.ZalsaRiaJson
import com.valrebex.create.framework.data.network.response.ZalsaRiaSettingsJson
import com.valrebex.create.framework.data.network.response.UpsellPlanTypeJson
import com.valrebex.create.framework.data.network.response.UpsellResourcesJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Turns the whole resources object into ZalsaRiaJson by routing each top-level key to a
 * typed adapter, with upsells and unrecognised maps collected separately.
 */
internal class ZalsaRiaAdapter(
    moshi: Moshi,
    private val debugPrefStorage: DebugPrefStorage,
    private val intentActionParser: AppActionParser
) :
    JsonAdapter<ZalsaRiaJson>() {

    /**
     * The typed adapters are fetched from Moshi once, when the adapter is built, and reused for
     * every parse.
     */
    private val upsellResourcesAdapter: JsonAdapter<UpsellResourcesJson> = moshi.adapter(UpsellResourcesJson::class.java)
    private val questionsResourcesAdapter: JsonAdapter<QuestionsResourcesJson?> = moshi.adapter(QuestionsResourcesJson::class.java)
    private val talnoLioQuestionAdapter: JsonAdapter<TalnoLioQuestionResourcesJson?> =
        moshi.adapter(TalnoLioQuestionResourcesJson::class.java)
    private val talnoLioResourceAdapter: JsonAdapter<TalnoLioResourceJson?> =
        moshi.adapter(TalnoLioResourceJson::class.java)
    private val screenSettingsAdapter: JsonAdapter<ZalsaRiaSettingsJson> =
        moshi.adapter(ZalsaRiaSettingsJson::class.java)
    private val homeItemsMenuAdapter: JsonAdapter<HomeItemsMenuJson?> =
        moshi.adapter(HomeItemsMenuJson::class.java)
    /**
     * The generic map adapter is used only to turn the debug override string into a map.
     */
    private val mapJsonAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)

    override fun fromJson(reader: JsonReader): ZalsaRiaJson {
        // If the stored override fails to parse, runCatching turns the error into null, and the
        // received resources are used unchanged.
        val debugOverriddenJson = debugPrefStorage.getZalsaRia()
        val debugMap: Map<String, Any>? =
            (if (debugOverriddenJson != null) runCatching { mapJsonAdapter.fromJson(debugOverriddenJson) }.getOrNull() else null) as Map<String, Any>?
        val upsells = mutableListOf<UpsellResourcesJson>()
        // LinkedHashMap keeps the collection order: the root question first, then depth-first
        // through its actions.
        val questions = LinkedHashMap<String, QuestionsResourcesJson>()
        var talnoLioQuestionResources: TalnoLioQuestionResourcesJson? = null
        var talnoLioResources: TalnoLioResourceJson? = null
        var settings: ZalsaRiaSettingsJson? = null
        var homeItemMenu: HomeItemsMenuJson? = null
        val unknownResources: MutableMap<String, Map<*, *>> = mutableMapOf()
        // The top-level value must be a JSON object; any other type makes this cast throw.
        val resourcesMap = reader.readJsonValue() as MutableMap<String, Any>
        // Debug overrides replace the received resources with the same key
        debugMap?.forEach {
            resourcesMap[it.key] = it.value
        }

        // Question collection reads the whole map, so a linked question is found whether its key
        // comes before or after the root.
        for ((key, value) in resourcesMap) {
            when (key) {
                "vc_android_rate_video_q1" -> {
                    talnoLioQuestionResources = talnoLioQuestionAdapter.fromJsonValue(value)
                }
                "vc_android_intent_question_1" -> {
                    // Linked questions reached from here still appear under their own keys in this
                    // loop and fall to the else branch like any other key.
                    collectQuestions(
                        map = questions,
                        resourcesMap = resourcesMap,
                        name = key,
                        value = value
                    )
                }
                "vc_settings" -> {
                    settings = screenSettingsAdapter.fromJsonValue(value)
                }
                "vc_video_rate_post_flow" -> {
                    talnoLioResources = talnoLioResourceAdapter.fromJsonValue(value)
                }
                "vc_homescreen_select" -> {
                    homeItemMenu = homeItemsMenuAdapter.fromJsonValue(value)
                }
                else -> {
                    // These fixed keys pin a plan, and that plan wins over any plan in the parsed
                    // body.
                    val upsellPlan = when (key) {
                        "vc_upsell_resources_test" -> UpsellPlanTypeJson.PRO_TEST
                        "vc_plus_upsell_resource" -> UpsellPlanTypeJson.PLUS
                        "vc_upsell_resources_2" -> UpsellPlanTypeJson.PRO
                        "vc_business_upsell_resource" -> UpsellPlanTypeJson.BUSINESS
                        "vc_business_upsell_resource_test" -> UpsellPlanTypeJson.BUSINESS_TEST
                        else -> null
                    }

                    // Resources under other keys are upsells only when their resource_type is a known upsell type
                    val canHandleUpsell = upsellPlan != null
                        || mutableListOf("upsell_replace_product", "upsell_v3")
                            .apply {
                                // Dev resource types are accepted only while debug storage allows
                                // them; the list is rebuilt for each entry.
                                if (debugPrefStorage.isAllowDevUpsellResources()) {
                                    add("upsell_v3_dev")
                                    add("upsell_replace_product_dev")
                                }
                            }
                            .contains((value as? Map<*, *>)?.get("resource_type") as String?)
                    // For example, vc_plus_upsell_resource always becomes PLUS. A key like promo_x
                    // whose resource_type is upsell_v3 is kept only if its parsed body carries its
                    // own plan; otherwise, or if the adapter returns null, isParsed is false.
                    val isParsed = if (!canHandleUpsell) false
                    else upsellResourcesAdapter.fromJsonValue(value)
                        ?.let { upsell ->
                            val plan = upsellPlan ?: upsell.plan
                            if (plan != null) {
                                // The parsed upsell is changed in place so that it carries its
                                // final plan and its source key as its name.
                                upsell.plan = plan
                                upsell.name = key
                                upsells.add(upsell)
                                true
                            } else false
                        } ?: false
                    // An entry that is neither parsed nor a map is dropped without a trace.
                    if (!isParsed) {
                        (value as? Map<*, *>)?.apply {
                            unknownResources[key] = this
                        }
                    }
                }
            }
        }

        // The unknown map is cast to string keys, which holds because JSON object keys are
        // strings.
        return ZalsaRiaJson(
            questions,
            upsells,
            talnoLioQuestionResources,
            talnoLioResources,
            settings,
            homeItemMenu,
            unknownResources as Map<String, Map<String, Any>>
        )
    }

    override fun toJson(writer: JsonWriter, value: ZalsaRiaJson?) {
        // Writing is not supported
    }

    // Adds the question and, recursively, the questions its actions point to
    fun collectQuestions(
        map: LinkedHashMap<String, QuestionsResourcesJson>,
        resourcesMap: Map<String, Any?>,
        name: String,
        value: Any?
    ) {
        // A value the question adapter cannot turn into a question adds nothing and stops the
        // recursion here.
        val question = questionsResourcesAdapter.fromJsonValue(value)
        // The containsKey check stops cycles and repeats: if A points to B and B points back to A,
        // each is added once.
        if (question != null && !map.containsKey(name)) {
            map[name] = question
            question.actions
                .map { intentActionParser.parseActions(it.value ?: "").filterIsInstance<AppAction.Question>().firstOrNull() }
                .mapNotNull { it }
                .forEach {
                    // Names missing from the resources map are skipped silently.
                    resourcesMap[it.questionName]?.let { value ->
                        collectQuestions(map, resourcesMap, it.questionName, value)
                    }
                }
        }
    }
}
