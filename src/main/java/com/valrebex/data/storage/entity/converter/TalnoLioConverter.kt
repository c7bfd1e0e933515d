package com.valrebex.data.storage.entity.converter

import com.valrebex.data.storage.entity.TalnoLioGradeEntity
import com.valrebex.data.storage.entity.TalnoLioQuestionResourceEntity
import com.valrebex.data.storage.entity.TalnoLioResourceEntity
import com.valrebex.data.storage.entity.VideoQuestionAnswerResourceEntity
import com.valrebex.domain.model.remoteresources.TalnoLioGrade
import com.valrebex.domain.model.remoteresources.TalnoLioQuestionResource
import com.valrebex.domain.model.remoteresources.TalnoLioResource
import com.valrebex.domain.model.remoteresources.VideoQuestionAnswerResource

/**
 * Converts [TalnoLioGradeEntity] to [TalnoLioGrade]
 */
internal fun TalnoLioGradeEntity.toTalnoLioGrade(): TalnoLioGrade =
    TalnoLioGrade(
        grade = this.grade,
        action = this.action,
        title = this.title,
        subtitle = this.subtitle
    )

/**
 * Converts [TalnoLioGrade] to [TalnoLioGradeEntity]
 */
internal fun TalnoLioGrade.toTalnoLioGradeEntity(): TalnoLioGradeEntity =
    TalnoLioGradeEntity(
        grade = this.grade,
        action = this.action,
        title = this.title,
        subtitle = this.subtitle
    )

/**
 * Converts [TalnoLioQuestionResourceEntity] to [TalnoLioQuestionResource]
 */
internal fun TalnoLioQuestionResourceEntity.toTalnoLioQuestionResource(): TalnoLioQuestionResource =
    TalnoLioQuestionResource(
        questionId = this.questionId,
        questionHeader = this.questionHeader,
        subheaderText = this.subheaderText,
        submitButtonText = this.submitButtonText,
        answers = this.answers.map { it.toVideoQuestionAnswerResource() }
    )

/**
 * Converts [TalnoLioQuestionResource] to [TalnoLioQuestionResourceEntity]
 */
internal fun TalnoLioQuestionResource.toTalnoLioQuestionResourceEntity(): TalnoLioQuestionResourceEntity =
    TalnoLioQuestionResourceEntity(
        questionId = this.questionId,
        questionHeader = this.questionHeader,
        subheaderText = this.subheaderText,
        submitButtonText = this.submitButtonText,
        answers = this.answers.map { it.toVideoQuestionAnswerResourceEntity() }
    )

/**
 * Converts [TalnoLioResourceEntity] to [TalnoLioResource]
 */
internal fun TalnoLioResourceEntity.toTalnoLioResource(): TalnoLioResource =
    TalnoLioResource(
        layout = this.layout,
        grades = this.grades.map { it.toTalnoLioGrade() },
        gradeUp = this.gradeUp?.toTalnoLioGrade(),
        gradeDown = this.gradeDown?.toTalnoLioGrade()
    )

/**
 * Converts [TalnoLioResource] to [TalnoLioResourceEntity]
 */
internal fun TalnoLioResource.toTalnoLioResourceEntity(): TalnoLioResourceEntity =
    TalnoLioResourceEntity(
        layout = this.layout,
        grades = this.grades.map { it.toTalnoLioGradeEntity() },
        gradeUp = this.gradeUp?.toTalnoLioGradeEntity(),
        gradeDown = this.gradeDown?.toTalnoLioGradeEntity()
    )

/**
 * Converts [VideoQuestionAnswerResourceEntity] to [VideoQuestionAnswerResource]
 */
internal fun VideoQuestionAnswerResourceEntity.toVideoQuestionAnswerResource(): VideoQuestionAnswerResource =
    VideoQuestionAnswerResource(
        id = this.id,
        text = this.text,
        wasChosen = this.wasChosen
    )

/**
 * Converts [VideoQuestionAnswerResource] to [VideoQuestionAnswerResourceEntity]
 */
internal fun VideoQuestionAnswerResource.toVideoQuestionAnswerResourceEntity(): VideoQuestionAnswerResourceEntity =
    VideoQuestionAnswerResourceEntity(
        id = this.id,
        text = this.text,
        wasChosen = this.wasChosen
    )
