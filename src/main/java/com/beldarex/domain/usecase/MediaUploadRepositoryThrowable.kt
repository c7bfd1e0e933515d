/*
 * Wraps a repository error so it can travel as an exception.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.repository.MediaUploadRepository

internal class MediaUploadRepositoryThrowable(val error: MediaUploadRepository.Error) :
    Throwable(error.toString())
