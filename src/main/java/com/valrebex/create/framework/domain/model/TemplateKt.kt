/*
 * A tier is editable when canEdit is set or the account weight is at least the tier's.
 */
@file:JvmName("TemplateKt")

package com.valrebex.create.framework.domain.model

fun Tier.isEditable(accountType: VimeoAccountType): Boolean =
    canEdit || accountType.weight >= type.weight
