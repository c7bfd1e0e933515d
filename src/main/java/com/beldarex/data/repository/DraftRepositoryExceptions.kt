package com.beldarex.data.repository

import com.beldarex.domain.analytics.error.ServerErrorException

// The failures of DraftRepositoryImpl's calls, as they are sent to the error tracker.

class LoadDraftException(message: String) : ServerErrorException(message)

class DeleteDraftException(message: String) : ServerErrorException(message)

class RenameDraftException(message: String) : ServerErrorException(message)

class DuplicateDraftException(message: String) : ServerErrorException(message)

class RemoveWatermarkException(message: String) : ServerErrorException(message)

class VideoProcessJobException(message: String) : ServerErrorException(message)

class ProcessingProgressException(message: String) : ServerErrorException(message)
