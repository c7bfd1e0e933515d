/*
 * Carries one question with its text, answers, skip options and layout through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order, because the
 * parcel stores no field names. Nullable strings go straight through writeString. The optional
 * SkipOptions and LayoutType are each preceded by an int flag of 1 or 0, and the answer list by
 * its size. CREATOR exposes the Creator to the framework.
 */
package com.valrebex.create.framework.domain.model.question

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class QuestionsResources(
    // Question name String
    val questionName: String,
    // Question ID String
    val questionId: String,
    // Question Text String
    val questionText: String?,
    // Question Header String
    val questionHeader: String?,
    // Whether the question has been skipped or not
    val skipped: Boolean,
    // AnswerResources list
    val answers: List<AnswerResource>,
    // BI ID String
    val biId: String?,
    // SkipOptions
    val skipOptions: SkipOptions?,
    // How the answers are laid out
    val layoutType: LayoutType?,
    // Randomize the order of the answer list
    val randomizeAnswersPosition: Boolean

) : Parcelable {

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<QuestionsResources> {

        /**
         * Reads fields in the exact order writeToParcel writes them, so reordering either side
         * shifts every later read. The !! on questionName and questionId holds because those
         * properties are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): QuestionsResources = with(parcel) {
            QuestionsResources(
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readInt() != 0,
                mutableListOf<AnswerResource>().apply {
                    // The size is written first, so three answers arrive as 3 followed by three
                    // AnswerResource bodies, which are read back by three createFromParcel calls.
                    val size = readInt()
                    repeat(size) { add(parcelableCreator<AnswerResource>().createFromParcel(parcel)) }
                },
                readString(),
                if (readInt() != 0) {
                    // A flag of 1 means SkipOptions' three strings follow; a flag of 0 means
                    // nothing was written for it.
                    SkipOptions.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (readInt() != 0) {
                    // The layout is stored by enum constant name, so renaming a constant makes
                    // valueOf throw on parcels written with the old name.
                    LayoutType.valueOf(readString()!!)
                } else {
                    null
                },
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<QuestionsResources?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsResources> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionName)
        parcel.writeString(questionId)
        parcel.writeString(questionText)
        parcel.writeString(questionHeader)
        parcel.writeInt(if (skipped) 1 else 0)
        parcel.writeInt(answers.size)
        answers.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(biId)
        // The presence flag tells the reader whether SkipOptions data follows; without it, null
        // and non-null could not be told apart.
        parcel.writeInt(if (skipOptions == null) 0 else 1)
        skipOptions?.writeToParcel(parcel, flags)
        parcel.writeInt(if (layoutType == null) 0 else 1)
        layoutType?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (randomizeAnswersPosition) 1 else 0)
    }
}
