package com.beldarex.domain.model

/**
 * Class that groups:
 * - upload files;
 * - rejected files;
 */
data class HistoryEvent(

	val eventId: String,
	val uploadFiles: List<UploadFile>,
	val rejectedFiles: List<UploadFile>

) {
	/**
	 * Lists are printed in full, so large histories produce long strings.
	 */
	override fun toString() = "HistoryEvent(eventId=$eventId, uploadFiles=$uploadFiles, rejectedFiles=$rejectedFiles)"
}
