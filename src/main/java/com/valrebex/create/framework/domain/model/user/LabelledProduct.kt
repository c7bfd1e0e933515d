package com.valrebex.create.framework.domain.model.user

/**
 * Labelled product model object
 *
 * This class represents all fields related to a labelled product
 * */
data class LabelledProduct(

    val packageType: String,
    val productId: String,
    val title: String,
    val packageDuration: String?,
    val labels: List<String>,
    val hasTrial: Boolean,
    val vimeoAccountEligibility: String?,
)
