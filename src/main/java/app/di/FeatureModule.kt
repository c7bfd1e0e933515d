/*
 * Registers the transcript, file-store, camera, preview and import bindings with Koin, and builds
 * the Retrofit client used for network APIs. Callers resolve by interface type, and each
 * definition object decides the implementation. TranscriptRepository and TranscriptApi are
 * singletons shared by every consumer; all the other bindings create a new instance per
 * resolution.
 */
package app.di

import api.TranscriptApi
import app.capture.FileStore
import app.capture.FileStoreBase
import com.squareup.moshi.Moshi
import app.dialogs.ImportViewModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import androidx.camera.core.Preview
import preview.PreviewRepository
import progress.CameraFactory
import app.camera2.CameraRecordViewModel
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.ui.common.StateFlowHolder
import transcript.AbExperimentLifecycle
import transcript.TranscriptProcessor
import transcript.TranscriptRepository
import transcript.TranscriptQueue

object FeatureModule {
    @JvmField
    val featureModule: Module = module {
        single<TranscriptRepository>(definition = TranscriptRepositoryDefinition)
        factory<FileStoreBase>(definition = EmptyFileStoreDefinition)
        factory<FileStore>(definition = CaptureFileStoreDefinition)
        // Resolving TranscriptProcessor yields a TranscriptSource, which pulls FileStore,
        // FileStoreBase and TranscriptRepository from this same module.
        factory<TranscriptProcessor>(definition = TranscriptSourceDefinition)
        factory<AbExperimentLifecycle>(definition = NoOpCallbacksDefinition)
        factory<TranscriptQueue>(definition = TranscriptQueueDefinition)
        factory<CameraFactory<Preview.SurfaceProvider>>(definition = CameraSourceDefinition)
        factory { PreviewRepository() }
        factory<StateFlowHolder>(definition = SensorRotationDefinition)
        // The definition takes the StateFlowHolder and ZalvalixStateHolder as parameters instead
        // of resolving them, so a caller must pass both, in that order.
        factory<CameraRecordViewModel>(definition = CameraRecordViewModelDefinition)
        factory<ImportViewModel>(definition = ImportViewModelDefinition)
        single<TranscriptApi>(definition = TranscriptApiDefinition)
    }

    /** Builds a Retrofit instance for [baseUrl] that parses JSON with Moshi. */
    fun createRetrofitOf(baseUrl: String): Retrofit {
        // Connecting gives up after ten seconds, while reads and writes may each take up to five
        // minutes.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(HttpLoggingInterceptor())
            .build()
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .baseUrl(baseUrl)
            .build()
    }
}
