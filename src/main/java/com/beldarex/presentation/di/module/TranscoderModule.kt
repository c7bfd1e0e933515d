package com.beldarex.presentation.di.module

import app.transcoding.DraftTranscodingParamsProvider
import com.beldarex.assets.upload.TranscodingStorageImpl
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.FileManagerImpl
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import com.valrebex.transcoding.android.NativeMediaTranscoder
import com.valrebex.transcoding.android.NativeMetadataExtractor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val transcoderModule = module {

    // File manager works under the app cache directory, so its files may be cleared by the system
    // and are not kept across cache wipes.
    single { FileManagerImpl(androidContext().cacheDir) as FileManager }

    single { NativeMetadataExtractor() as MetadataExtractor }

    // The transcoder takes the single FileManager declared above; the single declarations are
    // shared app-wide.
    single { NativeMediaTranscoder(get()) as MediaTranscoder }

    // Factory, so each injection gets a fresh storage instance rather than a shared one.
    factory { TranscodingStorageImpl() as TranscodingStorage }

    // The drafts' transcoding sizes from the user's account (no module named it; the draft creator,
    // the scene creator and the upload services ask for it).
    single { DraftTranscodingParamsProvider(get()) as TranscodingParamsProvider }
}
