/*
 * Bundles the parsed sections: questions keyed by string, upsell entries, several optional
 * sections, and an unparsed map of raw nested key values.
 */
package com.valrebex.create.framework.data.network.response

data class ZalsaRiaJson(
    val intentQuestionsJson: Map<String, QuestionsResourcesJson>,
    val upsellResourceJsonContainers: List<UpsellResourcesJson>,
    val talnoLioQuestionResourcesJson: TalnoLioQuestionResourcesJson?,
    val talnoLioResourceJson: TalnoLioResourceJson?,
    val settings: ZalsaRiaSettingsJson?,
    val homeItemsMenuJson: HomeItemsMenuJson?,
    val unparsed: Map<String, Map<String, Any>>,
)
