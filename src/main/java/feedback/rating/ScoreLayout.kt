package feedback.rating

/**
 * The video score screen's layouts, picked by the layout label of the TalnoLio remote resource:
 * two thumbs, a row of faces for every rating (touches), or thumbs named by their smiles. UNKNOWN
 * has no label and stands for a missing resource or a label no layout has.
 */
enum class ScoreLayout(val label: String?) {
    THUMBS("thumbs"),
    TOUCHES("touches"),
    SMILES_ONLY("smiles_only"),
    UNKNOWN(null)
}
