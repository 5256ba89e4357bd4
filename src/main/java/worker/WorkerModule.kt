/*
 * Builds WorkManager's WorkerFactory from a map that goes from each worker's fully qualified class
 * name to an assisted factory. That factory constructs the worker with the shared repositories,
 * settings, paths and logger. Each map entry is wrapped in a Provider and handed to Hilt's
 * generated provideFactory. The factory it returns is the one WorkManager asks, by worker class
 * name, for new workers.
 */
package worker

import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import app.appcheck.TokenFetcher
import app.cache.cleanup.CleanupContext
import app.connectivity.CredentialsFetcher
import app.download.InteractionSettings
import app.reports.PageRepository
import com.zendaren.feature.archive.workers.CertificationDeleteWorker
import com.zendaren.feature.sync.workers.FileRetrieverWorker
import com.zendaren.feature.sync.workers.RefreshCertificationForRemoteSyncWorker
import com.zendaren.feature.sync.workers.ReportFileUploadWorker
import com.zendaren.feature.sync.workers.ReportZipUploadWorker
import com.zendaren.feature.sync.workers.UploadSpawnerWorker
import com.zendaren.feature.sync.workers.SyncPreConditionWorker
import javax.inject.Provider
import logging.Logger2

/**
 * Dagger module of the application component for WorkManager; BaseApplication hands it to
 * ApplicationComponent2, whose WorkerFactory builds each worker with its dependencies.
 */
class WorkerModule {
    /**
     * Each dependency is received once here and captured by every factory lambda, so all workers
     * built by this factory share the same instances.
     */
    fun workerFactory(
        certificationRepository: PageRepository,
        interactionSettings: InteractionSettings,
        cleanupContext: CleanupContext,
        credentialsFetcher: CredentialsFetcher,
        tokenFetcher: TokenFetcher,
        logger: Logger2,
    ): WorkerFactory {
        // Keys come from Class.name, so they match the fully qualified name WorkManager passes
        // even if a worker class is moved or renamed. A worker whose class is absent from the map
        // gets no factory from it. FileRetrieverWorker and ReportZipUploadWorker receive only
        // cleanupContext.pathsResolver, while CertificationDeleteWorker receives the whole
        // context.
        val factories = mapOf<String, WorkerAssistedFactory<out ListenableWorker>>(
            SyncPreConditionWorker::class.java.name to WorkerAssistedFactory { context, params ->
                SyncPreConditionWorker(context, params, interactionSettings)
            },
            FileRetrieverWorker::class.java.name to WorkerAssistedFactory { context, params ->
                FileRetrieverWorker(context, params, certificationRepository, cleanupContext.pathsResolver)
            },
            RefreshCertificationForRemoteSyncWorker::class.java.name to WorkerAssistedFactory { context, params ->
                RefreshCertificationForRemoteSyncWorker(context, params, certificationRepository)
            },
            ReportFileUploadWorker::class.java.name to WorkerAssistedFactory { context, params ->
                ReportFileUploadWorker(context, params, credentialsFetcher, tokenFetcher, logger)
            },
            ReportZipUploadWorker::class.java.name to WorkerAssistedFactory { context, params ->
                ReportZipUploadWorker(context, params, tokenFetcher, credentialsFetcher, logger, certificationRepository, cleanupContext.pathsResolver)
            },
            UploadSpawnerWorker::class.java.name to WorkerAssistedFactory { context, params ->
                UploadSpawnerWorker(context, params, certificationRepository, interactionSettings, logger)
            },
            CertificationDeleteWorker::class.java.name to WorkerAssistedFactory { context, params ->
                CertificationDeleteWorker(context, params, cleanupContext)
            },
        )
        // Provider { factory } returns the same factory instance on every get, so each assisted
        // factory is created once per call to workerFactory.
        return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(factories.mapValues { (_, factory) -> Provider { factory } })
    }
}
