/*
 * Wires the application's singletons for Hilt. The constructor keeps five of its modules and gives
 * each binding a provider tied to a numeric id. ComponentProvider.get switches on that id to
 * construct the object and pulls its dependencies through the component's provider fields, so a
 * first request builds whatever chain it needs; for example, the DraftStore pulls the time source,
 * path resolver and flow log. The retained-activity and service builders receive this component,
 * which lets lower components reach the same providers.
 */
package app.navigation;

import app.affiliation.AffiliationCodeRepository;
import app.affiliation.AffiliationSettingsStore;
import app.network5.MessageSender;
import android.content.Context;

import app.auth.FirebaseAuthRepository;
import app.auth.FirebaseAuthService;
import app.biometric.BiometricPromptCompat;
import app.banner.AppConfigRepository;
import androidx.work.WorkManager;
import backup.BackupHandler;
import backup.BackupRepositoryImpl;
import app.banner.AppConfigSource;
import app.config.remote.RemoteConfigRepository;
import app.config.table.ConfigOptionsTable;
import app.debug.DebugOptions;
import app.links.AppLinks;
import app.locale.LocaleSyncer;
import app.network5.ChatService;
import app.pdf.resources.PdfResourceLoader;
import app.mapping.ObbeVioRepository;
import app.network.PriceRepository;
import app.query.ObbeVioApi;
import app.video.source.VideoSource;
import app.repository.SyncSource;
import accountpolicy.PolicyRepository;
import app.aianalysis.FileUploader;
import app.drafts3.DraftStore;
import app.report2.DraftDeleter;
import app.storage2.ContextPathResolver;
import app.storage2.PathResolver;
import acquisition.AcquisitionDataKt;
import app.editorial.EditorialRepository;
import app.provider.ValueProvider;
import app.repository.CacheStore;
import app.repository.RemoteDataSource;
import accountpolicy.CreditsRepository;
import accountpolicy.SubscriptionRepository;
import app.repository.SessionRepository;
import app.download.InteractionSettings;
import app.cache.cleanup.CleanupContext;
import androidx.work.WorkerFactory;
import app.connectivity.NetworkMonitor;
import app.certification4.CertificationSettings;
import app.workspace2.WorkspaceRepository;
import app.reports.PageRepository;
import app.reports.ReportRepositoryImpl;
import app.network.ContentRepository;
import api.client.ReplayApi;
import app.security.EncryptedOpenHelperFactory;
import app.storage2.ContextFileLocator;
import com.zendaren.core.database.db.AppDatabase;
import okhttp3.OkHttpClient;
import app.database.certification.SyncRepository;
import accountpolicy.UserRepository;
import kotlinx.serialization.json.Json;
import app.state.StateHolder;
import app.text.util.StringInterleaver;
import analytics.Analytics;
import analytics.AnalyticsTracker;
import appcheck.AppCheckModule;
import archive.ArchiveModule;
import auth.AuthModuleProvider;
import barcode.BarcodeScanning;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.auth.FirebaseAuth;
import com.zendaren.android.R;
import com.zendaren.android.ZendaRenApplication;
import config.ConfigModule;
import config.ContextHolder;
import crypto.CryptoModule;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import fenlelia.FenleLia;
import fenlelia.FlowHandler;
import firebase.FirebaseModule;
import logging.AndroidLogSink;
import logging.Logger2;
import logging.MultiLogger;
import ntp.NtpTimeProvider;
import ntp.TimeSource2;
import remoteconfig.RemoteConfigModule;
import signout.SignOutModule;
import state.AppState;
import sync.SyncModule;
import worker.WorkerModule;
import app.velvidex.TimeRepository;

/**
 * The application component: the singletons the app's activities and view models are built from,
 * each created once by its ComponentProvider on first use. ApplicationComponent adds the service
 * entry point when the services come in.
 */
public final class ApplicationComponent2 implements AppInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    public final ApplicationContextModule applicationContextModule;
    public final FirebaseModule firebaseModule;
    public final ConfigModule configModule;
    public final RemoteConfigModule remoteConfigModule;
    /**
     * self is this component, handed to the retained and service builders below.
     */
    public final ApplicationComponent2 self = this;

    /**
     * Field names do not always follow the class their case builds. This one holds the MultiLogger
     * of id 0, which NtpTimeProvider, DraftDeleter, the worker factory and the backup repository
     * log through.
     */
    public final Provider<Logger2> reportUploadDataProvider;
    public final Provider<AppState> userSessionProvider;
    public final Provider<FirebaseAuth> firebaseAuthProvider;
    /**
     * The FirebaseAuthRepository of id 3, which many cases below take along with the API of id 12.
     */
    public final Provider<FirebaseAuthRepository> authRepositoryProvider;
    public final Provider<SessionRepository> sessionRepositoryProvider;
    public final Provider<FirebaseAuthService> firebaseAuthApiProvider;
    public final Provider<AppLinks> appLinksProvider;
    public final Provider<StateHolder> stateHolderProvider;
    /**
     * Id 8 fills this with a WorkspaceRepository, which is shared by ReportRepositoryImpl,
     * BackupRepositoryImpl and the report renderer.
     */
    public final Provider<ChatService> chatServiceProvider;
    public final Provider<LocaleSyncer> localeSyncerProvider;
    public final Provider<Analytics> analyticsProvider;
    public final Provider<RemoteConfigRepository> remoteConfigSourceProvider;
    public final Provider<ObbeVioApi> obbeVioApiProvider;
    /**
     * Holds the ObbeVioRepository of id 13; FileUploader, ReportRepositoryImpl and
     * BackupRepositoryImpl get it here.
     */
    public final Provider<VideoSource> obbeVioRepositoryProvider;
    public final Provider<PriceRepository> priceRepositoryProvider;
    /**
     * Holds the NtpTimeProvider of id 15, the time source of DraftStore, FenleLia, the capture
     * session and Recorder.
     */
    public final Provider<TimeSource2> timeSourceProvider;
    public final Provider<FlowHandler> fenleLiaProvider;
    /**
     * Holds the CreditsRepository of id 17, which the credits billing repository of id 2150 uses.
     */
    public final Provider<RemoteDataSource> creditsRepositoryProvider;
    /**
     * Holds the SubscriptionRepository of id 18, which the subscription billing manager of id 2800
     * uses.
     */
    public final Provider<CacheStore> subscriptionRepositoryProvider;
    public final Provider<ValueProvider> editorialRepositoryProvider;
    public final Provider<InteractionSettings> interactionSettingsProvider;
    public final Provider<SyncSource> policyRepositoryProvider;
    public final Provider<AffiliationSettingsStore> affiliationSettingsStoreProvider;
    public final Provider<MessageSender> affiliationCodeRepositoryProvider;
    public final Provider<PathResolver> pathResolverProvider;
    public final Provider<DraftStore> draftStoreProvider;
    public final Provider<FileUploader> fileUploaderProvider;
    public final Provider<DraftDeleter> draftDeleterProvider;
    public final Provider<AppDatabase> appDatabaseProvider;
    public final Provider<ReplayApi> contentRepositoryProvider;
    public final Provider<PageRepository> pageRepositoryProvider;
    /**
     * Kept because case 711 asks this module for the WorkerFactory.
     */
    public final WorkerModule workerModule;
    public final Provider<CleanupContext> cleanupContextProvider;
    public final Provider<WorkerFactory> workerFactoryProvider;
    public final Provider<NetworkMonitor> networkMonitorProvider;
    public final Provider<WorkManager> workManagerProvider;
    public final Provider<CertificationSettings> certificationSettingsProvider;
    /**
     * The certification DAO of the database at id 610, returned by id 210; BackupRepositoryImpl
     * gets it through this field.
     */
    public final Provider<SyncRepository> certificationDaoProvider;
    public final Provider<TimeRepository> timeRepositoryProvider;
    public final Provider<AppConfigSource> appConfigSourceProvider;
    public final Provider<BackupHandler> backupHandlerProvider;
    public final Provider<app.billing2.CreditsBillingRepository> creditsBillingRepositoryProvider;
    /**
     * Holds the screen capture session of id 2600.
     */
    public final Provider<app.capture.SessionState> exportProvider;
    public final Provider<app.billing4.SubscriptionBillingManager> subscriptionBillingManagerProvider;
    /**
     * Holds the app.audio.Recorder of id 2500.
     */
    public final Provider<app.audio.Recorder> mediaStoreProvider;
    public final Provider<verification.VerificationManager> signInServiceProvider;
    public final Provider<app.report3.ReportRenderer> reportRendererProvider;

    /**
     * The modules arrive in the order BaseApplication lists them; those no binding here uses yet
     * are not kept.
     */
    public ApplicationComponent2(FirebaseModule firebaseModule, ApplicationContextModule applicationContextModule,
            ConfigModule configModule, ContextHolder contextHolder, SignOutModule signOutModule,
            PdfResourceLoader pdfResourceLoader, AppCheckModule appCheckModule, WorkerModule workerModule,
            SyncModule syncModule, ArchiveModule archiveModule, CryptoModule cryptoModule,
            BarcodeScanning barcodeScanning, RemoteConfigModule remoteConfigModule,
            StringInterleaver stringInterleaver) {
        this.firebaseModule = firebaseModule;
        this.applicationContextModule = applicationContextModule;
        this.configModule = configModule;
        this.remoteConfigModule = remoteConfigModule;
        this.workerModule = workerModule;
        // Providers are only constructed here and get() is never called during construction.
        this.reportUploadDataProvider = ProviderFactory.createProvider(this, 0);
        // Each id must match a case in ComponentProvider.get whose object fits the field's type.
        // The cast there is unchecked, so a mismatched id passes here and fails only where the
        // object is used.
        this.userSessionProvider = ProviderFactory.createProvider(this, 1);
        this.firebaseAuthProvider = ProviderFactory.createProvider(this, 2);
        this.authRepositoryProvider = ProviderFactory.createProvider(this, 3);
        this.sessionRepositoryProvider = ProviderFactory.createProvider(this, 4);
        this.firebaseAuthApiProvider = ProviderFactory.createProvider(this, 5);
        this.appLinksProvider = ProviderFactory.createProvider(this, 6);
        this.stateHolderProvider = ProviderFactory.createProvider(this, 7);
        this.chatServiceProvider = ProviderFactory.createProvider(this, 8);
        this.localeSyncerProvider = ProviderFactory.createProvider(this, 9);
        this.analyticsProvider = ProviderFactory.createProvider(this, 10);
        this.remoteConfigSourceProvider = ProviderFactory.createProvider(this, 11);
        this.obbeVioApiProvider = ProviderFactory.createProvider(this, 12);
        this.obbeVioRepositoryProvider = ProviderFactory.createProvider(this, 13);
        this.priceRepositoryProvider = ProviderFactory.createProvider(this, 14);
        this.timeSourceProvider = ProviderFactory.createProvider(this, 15);
        this.fenleLiaProvider = ProviderFactory.createProvider(this, 16);
        this.creditsRepositoryProvider = ProviderFactory.createProvider(this, 17);
        this.subscriptionRepositoryProvider = ProviderFactory.createProvider(this, 18);
        this.editorialRepositoryProvider = ProviderFactory.createProvider(this, 19);
        this.interactionSettingsProvider = ProviderFactory.createProvider(this, 20);
        // Ids jump from 20 to 300 and beyond. They only have to be distinct and match a case, and
        // their order here does not set the order in which objects are built.
        this.policyRepositoryProvider = ProviderFactory.createProvider(this, 300);
        this.affiliationSettingsStoreProvider = ProviderFactory.createProvider(this, 800);
        this.affiliationCodeRepositoryProvider = ProviderFactory.createProvider(this, 801);
        this.pathResolverProvider = ProviderFactory.createProvider(this, 500);
        this.draftStoreProvider = ProviderFactory.createProvider(this, 501);
        this.fileUploaderProvider = ProviderFactory.createProvider(this, 502);
        this.draftDeleterProvider = ProviderFactory.createProvider(this, 310);
        this.appDatabaseProvider = ProviderFactory.createProvider(this, 610);
        this.contentRepositoryProvider = ProviderFactory.createProvider(this, 611);
        this.pageRepositoryProvider = ProviderFactory.createProvider(this, 612);
        this.cleanupContextProvider = ProviderFactory.createProvider(this, 710);
        this.workerFactoryProvider = ProviderFactory.createProvider(this, 711);
        this.networkMonitorProvider = ProviderFactory.createProvider(this, 712);
        this.workManagerProvider = ProviderFactory.createProvider(this, 713);
        this.certificationSettingsProvider = ProviderFactory.createProvider(this, 714);
        this.certificationDaoProvider = ProviderFactory.createProvider(this, 210);
        this.timeRepositoryProvider = ProviderFactory.createProvider(this, 450);
        this.appConfigSourceProvider = ProviderFactory.createProvider(this, 900);
        this.backupHandlerProvider = ProviderFactory.createProvider(this, 901);
        this.creditsBillingRepositoryProvider = ProviderFactory.createProvider(this, 2150);
        this.exportProvider = ProviderFactory.createProvider(this, 2600);
        this.subscriptionBillingManagerProvider = ProviderFactory.createProvider(this, 2800);
        this.mediaStoreProvider = ProviderFactory.createProvider(this, 2500);
        this.signInServiceProvider = ProviderFactory.createProvider(this, 3000);
        this.reportRendererProvider = ProviderFactory.createProvider(this, 3100);
    }

    /**
     * Every case reads its Context here, from applicationContextModule, so all bindings share that
     * one Context.
     */
    public final Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
    }

    /**
     * A new helper on every call, so each activity gets its own.
     */
    public static BiometricPromptCompat createSyncConfig(ApplicationComponent2 applicationComponent2) {
        // No provider caches this; the title and cancel texts are read from the context's
        // resources on each call.
        Context context = applicationComponent2.context();
        return new BiometricPromptCompat(context, new DebugOptions(context), new ConfigOptionsTable(context),
                AuthModuleProvider.buildType, context.getString(R.string.biometric_prompt_title),
                context.getString(R.string.biometric_prompt_cancel));
    }

    /**
     * The application has no injected fields.
     */
    @Override
    public final void injectApplication(ZendaRenApplication zendaRenApplication) {
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder per call, each given this component so the retained component reaches the
        // same singletons.
        return new AppComponentHolder(this.self);
    }

    @Override
    public final ServiceAppHolder serviceComponentBuilder() {
        // A new builder per call as well, so services reach these providers too.
        return new ServiceAppHolder(this.self);
    }

    /**
     * Builds the binding selected by id; ProviderFactory wraps it in DoubleCheck, so each is built
     * once.
     */
    public static final class ComponentProvider<T> implements Provider<T> {
        public final ApplicationComponent2 appComponent;
        public final int id;

        /**
         * Only stores the component and id; nothing is built until get().
         */
        public ComponentProvider(ApplicationComponent2 applicationComponent2, int id) {
            this.appComponent = applicationComponent2;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            ApplicationComponent2 app = this.appComponent;
            // Dependencies come from app's provider fields, not from other ComponentProviders
            // directly, so they get the built-once instances. For example, id 5 pulls ids 2, 3 and
            // 4, and id 4 in turn pulls ids 12 and 3.
            switch (this.id) {
                // With no FirebaseApp the set has two sinks. With one, a CrashlyticsLogger built
                // on the auth repository of id 3 is added, so building the logger may also build
                // FirebaseAuth through id 2.
                case 0:
                    // Crashlytics needs a FirebaseApp, which only a build with the Firebase project's settings has.
                    return (T) new MultiLogger(com.google.firebase.FirebaseApp.getApps(app.context()).isEmpty()
                            ? ImmutableSet.of(new AndroidLogSink(), new app.monitoring.SentryLogger(AuthModuleProvider.buildType))
                            : ImmutableSet.of(new AndroidLogSink(), new app.monitoring.SentryLogger(AuthModuleProvider.buildType),
                                    new app.auth.logging.CrashlyticsLogger(com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance(), app.authRepositoryProvider.get())));
                case 1:
                    return (T) new AppState();
                case 2:
                    // The FirebaseAuth from firebaseModule; ids 3 and 5 share it.
                    return (T) app.firebaseModule.firebaseAuth();
                case 3:
                    // The auth repository wraps the FirebaseAuth of id 2.
                    return (T) new FirebaseAuthRepository(app.firebaseAuthProvider.get());
                case 4:
                    // sessionRepositoryProvider holds a UserRepository built on the API of id 12
                    // and the auth repository.
                    return (T) new UserRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get());
                case 5:
                    // Takes FirebaseAuth, the auth repository, the UserRepository of id 4 and the
                    // context, so its first get() builds those three bindings if they are not
                    // built yet.
                    return (T) new FirebaseAuthService(app.firebaseAuthProvider.get(), app.authRepositoryProvider.get(),
                            app.sessionRepositoryProvider.get(), app.context());
                case 6:
                    return (T) new AppLinks(AuthModuleProvider.buildType);
                case 7:
                    // StateHolder is built on the AppLinks of id 6, which depends only on the
                    // build type.
                    return (T) new StateHolder(app.appLinksProvider.get());
                case 8:
                    return (T) new WorkspaceRepository(app.context(), app.obbeVioApiProvider.get(), Json.Default, app.authRepositoryProvider.get());
                case 9:
                    return (T) new LocaleSyncer(app.sessionRepositoryProvider.get());
                case 10:
                    // Only the Firebase Analytics instance is passed; the other three arguments
                    // are null.
                    return (T) new AnalyticsTracker(null, null, app.firebaseModule.firebaseAnalytics(app.context()), null);
                case 11:
                    return (T) new RemoteConfigRepository(app.remoteConfigModule.remoteConfig());
                case 12:
                    // The API comes from configModule with the context; most repositories here are
                    // built on it.
                    return (T) app.configModule.obbeVioApi(app.context());
                case 13:
                    // Besides the API and auth repository, it gets the app_name string, read once
                    // when it is built.
                    return (T) new ObbeVioRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get(),
                            app.context().getString(R.string.app_name));
                case 14:
                    return (T) new PriceRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get());
                case 15:
                    // Takes the logger of id 0, so the first time request also builds the logger
                    // chain.
                    return (T) new NtpTimeProvider(app.context(), app.reportUploadDataProvider.get());
                case 16: {
                    // The flow event log, with the events that an earlier run stored.
                    FenleLia fenleLia = new FenleLia(app.context(), app.timeSourceProvider.get(), Json.Default);
                    // reset() runs here, once per built instance, before any caller gets the log.
                    fenleLia.reset();
                    return (T) fenleLia;
                }
                case 17:
                    return (T) new CreditsRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get());
                case 18:
                    return (T) new SubscriptionRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get());
                case 19:
                    return (T) new EditorialRepository(app.obbeVioApiProvider.get(), Json.Default, app.authRepositoryProvider.get());
                case 20:
                    return (T) new InteractionSettings(app.context(), app.authRepositoryProvider.get());
                case 300:
                    return (T) new PolicyRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get());
                case 800:
                    return (T) new AffiliationSettingsStore(app.context());
                case 801:
                    return (T) new AffiliationCodeRepository(app.obbeVioApiProvider.get());
                case 500:
                    return (T) new ContextPathResolver(app.context());
                case 501:
                    // DraftStore combines the NTP time source (id 15), the path resolver (id 500)
                    // and the flow log (id 16), so its first get() also builds those.
                    return (T) new DraftStore(app.context(), app.timeSourceProvider.get(), app.pathResolverProvider.get(),
                            AcquisitionDataKt.getAcquisitionJson(), app.fenleLiaProvider.get());
                case 502:
                    // FileUploader joins the path resolver of id 500 with the ObbeVioRepository of
                    // id 13.
                    return (T) new FileUploader(app.pathResolverProvider.get(), app.obbeVioRepositoryProvider.get());
                case 310:
                    // The archive's PageRepository (ReportRepositoryImpl) tells a certified draft, whose files stay.
                    return (T) new DraftDeleter(app.draftStoreProvider.get(), app.pageRepositoryProvider.get(), app.reportUploadDataProvider.get());
                case 610:
                    // One database instance, opened with EncryptedOpenHelperFactory; ids 612 and
                    // 210 reach its certification DAO.
                    return (T) AppDatabase.Companion.create(app.context(), new EncryptedOpenHelperFactory(app.context()));
                case 611:
                    return (T) new ContentRepository(app.obbeVioApiProvider.get(), app.authRepositoryProvider.get());
                case 612:
                    // ReportRepositoryImpl gets its own OkHttpClient and ContextFileLocator. As a
                    // built-once binding, it is also the PageRepository of ids 310, 710 and 711.
                    return (T) new ReportRepositoryImpl(app.obbeVioRepositoryProvider.get(), app.contentRepositoryProvider.get(),
                            app.chatServiceProvider.get(), app.timeSourceProvider.get(), app.appDatabaseProvider.get().getCertificationDao(),
                            new OkHttpClient(), new ContextFileLocator(app.context()), app.authRepositoryProvider.get());
                case 710:
                    // Pulls the page repository of id 612, so building the cleanup context may
                    // build the database, API and workspace chains.
                    return (T) new CleanupContext(app.pageRepositoryProvider.get(), app.pathResolverProvider.get());
                case 711:
                    // Built once, so the CredentialsFetcher and TokenFetcher created here are the
                    // only ones this factory uses.
                    return (T) app.workerModule.workerFactory(app.pageRepositoryProvider.get(), app.interactionSettingsProvider.get(),
                            app.cleanupContextProvider.get(), new app.connectivity.CredentialsFetcher(app.obbeVioApiProvider.get()),
                            new app.appcheck.TokenFetcher(com.google.firebase.appcheck.FirebaseAppCheck.getInstance()), app.reportUploadDataProvider.get());
                case 712:
                    return (T) new NetworkMonitor(app.context());
                case 713:
                    // WorkManager.getInstance returns the process-wide WorkManager, the same one
                    // case 901 fetches directly.
                    return (T) WorkManager.getInstance(app.context());
                case 714:
                    return (T) new CertificationSettings(app.context());
                case 210:
                    // Reads the DAO from the database of id 610, so this and ReportRepositoryImpl
                    // work on the same database.
                    return (T) app.appDatabaseProvider.get().getCertificationDao();
                case 450:
                    return (T) new TimeRepository(app.obbeVioApiProvider.get());
                case 900:
                    // Built on the remote config repository of id 11 and the default Json.
                    return (T) new AppConfigRepository(Json.Default, app.remoteConfigSourceProvider.get());
                case 901:
                    // The backup repository pulls six other bindings (ids 13, 210, 3, 611, 8 and
                    // 0), so getting it first builds each of them and what they need.
                    return (T) new BackupRepositoryImpl(app.context(), app.obbeVioRepositoryProvider.get(), app.certificationDaoProvider.get(),
                            app.authRepositoryProvider.get(), new ContextFileLocator(app.context()), app.contentRepositoryProvider.get(),
                            app.chatServiceProvider.get(), new OkHttpClient(), app.reportUploadDataProvider.get(),
                            WorkManager.getInstance(app.context()), Json.Default, AuthModuleProvider.buildType);
                case 2150:
                    // Joins the credits repository of id 17 with the affiliation settings store of
                    // id 800.
                    return (T) new app.billing2.CreditsBillingRepository(app.context(), app.creditsRepositoryProvider.get(),
                            app.authRepositoryProvider.get(), app.affiliationSettingsStoreProvider.get());
                case 2600:
                    // The screen capture session, shared by ScreenCaptureService and ScreenRecordViewModel.
                    return (T) new app.capture.SessionState(app.timeSourceProvider.get(), app.context().getContentResolver());
                case 2800:
                    // The subscription billing manager is built on the subscription repository of
                    // id 18.
                    return (T) new app.billing4.SubscriptionBillingManager(app.context(), app.subscriptionRepositoryProvider.get());
                case 2500:
                    // The Recorder, like the capture session of id 2600, takes the NTP time source
                    // and the content resolver.
                    return (T) new app.audio.Recorder(app.timeSourceProvider.get(), app.context().getContentResolver());
                case 3000:
                    // Uses the Firebase Messaging instance for its token fetcher, with the auth
                    // repository and API.
                    return (T) new verification.VerificationManager(new messaging.TokenFetcherImpl(com.google.firebase.messaging.FirebaseMessaging.getInstance()),
                            app.authRepositoryProvider.get(), app.obbeVioApiProvider.get());
                case 3100:
                    // reportRendererProvider's ReportRenderer is a ReportBuilder built from the
                    // WorkspaceRepository of id 8 and the path resolver.
                    return (T) new app.report3.ReportBuilder(app.context(), app.chatServiceProvider.get(), app.pathResolverProvider.get());
                default:
                    // An id with no case fails here at the first get(), not when the provider is
                    // created.
                    throw new AssertionError(this.id);
            }
        }
    }
}
