/*
 * Builds the view models for app screens from two sources: shared bindings in appComponent and the
 * route arguments held in savedStateHandle. A lookup comes in through getHiltViewModelMap, which
 * maps a view model class to one of the provider fields. That field's Provider.get() then picks a
 * constructor by its integer index and pulls what it needs from appComponent and from this
 * component's argument providers. Argument and draft bindings are wrapped in DoubleCheck, so all
 * view models built from one FeatureComponent share the same obbeVioId, FormDataStore,
 * DirectoryResolver and file arguments. Nothing is resolved until a provider's get() runs.
 */
package app.navigation

import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.about.AboutViewModel
import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.apiconfig.ApiConfiguration
import app.attachments.AttachmentFileStore
import app.attachments.AttachmentLoader
import app.attachments.AttachmentsViewModel
import app.backup.BackupViewModel
import app.billing.BillingClientWrapper
import app.capture.CaptureSettings
import app.capture.CaptureSettingsViewModel
import app.certificate.CertificateViewModel
import app.cleanup.CleanupViewModel
import app.completion.CompletionViewModel
import app.device.DeviceInfo
import app.di.AuthModuleProvider
import app.schema.metadata.DirectoryResolver
import app.discard.DiscardViewModel
import app.drafts.DraftsViewModel
import app.editor.EditorViewModel
import app.endpoints.EndpointProvider
import app.execution.ExecutionViewModel
import app.exercise.ExerciseDraftViewModel
import app.export.ExportViewModel
import app.feedback.FeedbackViewModel
import app.files.FileManager
import app.filtering.TemplateFilter
import app.form.FormViewModel
import app.formdata.FormDataStore
import app.gallery.GalleryViewModel
import app.geocoding.AddressResolver
import app.history.HistoryViewModel
import app.home.HomeViewModel
import app.inbox.InboxViewModel
import app.intro.IntroViewModel
import app.location.LocationViewModel
import app.login.LoginOptionsViewModel
import app.login.LoginViewModel
import app.logout.LogoutViewModel
import app.main.MainViewModel
import app.map.MapViewModel
import app.media.MediaExporter
import app.messages.MessageLoader
import app.notes.NotesViewModel
import app.onboarding.OnboardingPreferences
import app.onboarding.OnboardingViewModel
import app.password.PasswordViewModel
import app.permissions.PermissionsSettingsViewModel
import app.permissions.PermissionsViewModel
import app.photo.PhotoCaptureViewModel
import app.preview.PreviewViewModel
import app.backup.ProfileViewModel
import app.quality.QualityProvider
import app.questionnaire.QuestionnaireViewModel
import app.questions.QuestionLoader
import app.questions.QuestionValidator
import app.recording.RecordingScheduler
import app.recording.RecordingStorage
import app.remoteuser.UserRemoteDataSource
import app.report.ReportGenerator
import app.review.ReviewViewModel
import app.scanner.ScannerViewModel
import app.scanning.DocumentScanner
import debug.menu.SettingsViewModel
import app.sharing.SharingViewModel
import app.signature.SignatureViewModel
import app.signup.SignupEmailViewModel
import app.signup.SignupViewModel
import app.source.FileSource
import app.splash.SplashViewModel
import app.startup.StartupChecker
import app.submission.SubmissionViewModel
import app.subscription.SubscriptionViewModel
import app.summary.SummaryViewModel
import app.support.SupportViewModel
import app.templates.TemplatesViewModel
import app.trash.TrashViewModel
import acquisition.ui.TrueFlowsKey
import app.trueflows.TrueFlowsViewModel
import app.update.UpdateViewModel
import app.usecases.DeleteFlowUseCase
import app.usecases.FilterFlowsUseCase
import app.usecases.LoadFlowsUseCase
import app.usecases.RenameFlowUseCase
import app.usecases.StartFlowUseCase
import app.verification.VerificationViewModel
import app.video.VideoCaptureViewModel
import app.viewer.FileViewerViewModel
import app.welcome.WelcomeViewModel
import app.workflow.DraftSaver
import app.workflow.FlowFinisher
import app.workflow.FlowLoader
import app.workflow.FlowRunner
import app.workflow.FlowUploader
import com.google.common.collect.ImmutableMap
import com.zendaren.android.navigation.init.InitViewModel
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import java.nio.file.Paths

/**
 * One instance serves one savedStateHandle. Every argument the bindings below read ("obbeVioId",
 * "obbeVioGroupId", "draftId", "encodedRelativeFilePath", "source", "cynevelFilter") comes from
 * that handle, and is read only when a binding that needs it is first requested.
 */
class FeatureComponent(
    val appComponent: ApplicationComponent,
    activityRetainedComponent: ActivityRetainedComponent,
    val savedStateHandle: SavedStateHandle,
) : ServiceComponent() {

    /**
     * DoubleCheck keeps the first successful result, so the handle is read once per component and
     * every view model gets the same string. A get() that throws caches nothing, so the next call
     * reads the handle again.
     */
    val obbeVioIdProvider: dagger.internal.Provider<String> = DoubleCheck.provider(
        Provider(appComponent, this, 2)
    )
    /**
     * Memoized like obbeVioIdProvider. Only view models that take a group id ask for it, so a
     * route without "obbeVioGroupId" still works for screens that never request it.
     */
    val obbeVioGroupIdProvider: dagger.internal.Provider<String> = DoubleCheck.provider(
        Provider(appComponent, this, 3)
    )
    /**
     * Memoized, so the draft lookup or creation in binding 4 runs once per component. Every view
     * model here that takes a FormDataStore shares that one instance, and edits made through one
     * are seen by the others.
     */
    val formDataStoreProvider: dagger.internal.Provider<FormDataStore> = DoubleCheck.provider(
        Provider(appComponent, this, 4)
    )
    /**
     * Memoized. Its first get() also calls formDataStoreProvider.get(), so any view model that
     * only asks for a DirectoryResolver still needs a "draftId" or "obbeVioId" argument.
     */
    val directoryResolverProvider: dagger.internal.Provider<DirectoryResolver> = DoubleCheck.provider(
        Provider(appComponent, this, 5)
    )

    /**
     * The view model providers are not wrapped in DoubleCheck, so each get() builds a new view
     * model with fresh unscoped helpers. Constructing a Provider only stores its three arguments;
     * all work is deferred to get(), which is why fields can name indexes in any order.
     */
    val homeViewModelProvider: Provider<HomeViewModel> = Provider(appComponent, this, 0)
    val exerciseDraftViewModelProvider: Provider<ExerciseDraftViewModel> = Provider(appComponent, this, 1)
    val formViewModelProvider: Provider<FormViewModel> = Provider(appComponent, this, 6)
    val submissionViewModelProvider: Provider<SubmissionViewModel> = Provider(appComponent, this, 7)
    val introViewModelProvider: Provider<IntroViewModel> = Provider(appComponent, this, 8)
    val permissionsViewModelProvider: Provider<PermissionsViewModel> = Provider(appComponent, this, 9)
    val captureSettingsViewModelProvider: Provider<CaptureSettingsViewModel> = Provider(appComponent, this, 10)
    val attachmentsViewModelProvider: Provider<AttachmentsViewModel> = Provider(appComponent, this, 11)
    val photoCaptureViewModelProvider: Provider<PhotoCaptureViewModel> = Provider(appComponent, this, 12)
    val videoCaptureViewModelProvider: Provider<VideoCaptureViewModel> = Provider(appComponent, this, 13)
    val locationViewModelProvider: Provider<LocationViewModel> = Provider(appComponent, this, 14)
    val galleryViewModelProvider: Provider<GalleryViewModel> = Provider(appComponent, this, 15)
    val previewViewModelProvider: Provider<PreviewViewModel> = Provider(appComponent, this, 16)
    val onboardingViewModelProvider: Provider<OnboardingViewModel> = Provider(appComponent, this, 17)
    val mainViewModelProvider: Provider<MainViewModel> = Provider(appComponent, this, 18)
    val scannerViewModelProvider: Provider<ScannerViewModel> = Provider(appComponent, this, 19)
    val sharingViewModelProvider: Provider<SharingViewModel> = Provider(appComponent, this, 20)
    val inboxViewModelProvider: Provider<InboxViewModel> = Provider(appComponent, this, 21)
    val supportViewModelProvider: Provider<SupportViewModel> = Provider(appComponent, this, 22)
    val reviewViewModelProvider: Provider<ReviewViewModel> = Provider(appComponent, this, 23)
    val loginViewModelProvider: Provider<LoginViewModel> = Provider(appComponent, this, 24)
    val signupEmailViewModelProvider: Provider<SignupEmailViewModel> = Provider(appComponent, this, 25)
    val signupViewModelProvider: Provider<SignupViewModel> = Provider(appComponent, this, 26)
    val profileViewModelProvider: Provider<ProfileViewModel> = Provider(appComponent, this, 27)
    val questionnaireViewModelProvider: Provider<QuestionnaireViewModel> = Provider(appComponent, this, 28)
    val notesViewModelProvider: Provider<NotesViewModel> = Provider(appComponent, this, 29)

    /**
     * Memoized, so the Base64 argument is decoded once and later calls reuse the same Path.
     */
    val relativeFilePathProvider: dagger.internal.Provider<Path> = DoubleCheck.provider(
        Provider(appComponent, this, 31)
    )

    /**
     * Memoized result of binding 32, which turns the "source" argument into a
     * FileSource.RootDirectory constant.
     */
    val rootDirectoryProvider: dagger.internal.Provider<FileSource.RootDirectory> = DoubleCheck.provider(
        Provider(appComponent, this, 32)
    )

    /**
     * Uses index 30, while its two memoized inputs use 31 and 32. Asking for this view model
     * requires both the "encodedRelativeFilePath" and "source" arguments.
     */
    val fileViewerViewModelProvider: Provider<FileViewerViewModel> = Provider(appComponent, this, 30)
    val trashViewModelProvider: Provider<TrashViewModel> = Provider(appComponent, this, 33)
    val loginOptionsViewModelProvider: Provider<LoginOptionsViewModel> = Provider(appComponent, this, 34)
    val splashViewModelProvider: Provider<SplashViewModel> = Provider(appComponent, this, 35)
    val summaryViewModelProvider: Provider<SummaryViewModel> = Provider(appComponent, this, 36)
    val initViewModelProvider: Provider<InitViewModel> = Provider(appComponent, this, 37)
    val welcomeViewModelProvider: Provider<WelcomeViewModel> = Provider(appComponent, this, 38)
    val mapViewModelProvider: Provider<MapViewModel> = Provider(appComponent, this, 39)
    val passwordViewModelProvider: Provider<PasswordViewModel> = Provider(appComponent, this, 40)
    val verificationViewModelProvider: Provider<VerificationViewModel> = Provider(appComponent, this, 41)
    val aboutViewModelProvider: Provider<AboutViewModel> = Provider(appComponent, this, 42)
    val signatureViewModelProvider: Provider<SignatureViewModel> = Provider(appComponent, this, 43)
    val certificateViewModelProvider: Provider<CertificateViewModel> = Provider(appComponent, this, 44)
    val settingsViewModelProvider: Provider<SettingsViewModel> = Provider(appComponent, this, 45)
    val permissionsSettingsViewModelProvider: Provider<PermissionsSettingsViewModel> = Provider(appComponent, this, 46)
    val cleanupViewModelProvider: Provider<CleanupViewModel> = Provider(appComponent, this, 47)
    val historyViewModelProvider: Provider<HistoryViewModel> = Provider(appComponent, this, 48)
    val templatesViewModelProvider: Provider<TemplatesViewModel> = Provider(appComponent, this, 49)
    val updateViewModelProvider: Provider<UpdateViewModel> = Provider(appComponent, this, 50)
    val exportViewModelProvider: Provider<ExportViewModel> = Provider(appComponent, this, 51)
    val logoutViewModelProvider: Provider<LogoutViewModel> = Provider(appComponent, this, 52)
    val trueFlowsViewModelProvider: Provider<TrueFlowsViewModel> = Provider(appComponent, this, 53)

    /**
     * Nullable because binding 54 returns null when "cynevelFilter" is absent or unrecognised.
     * DoubleCheck caches that outcome like any other.
     */
    val trueFlowsKeyProvider: dagger.internal.Provider<TrueFlowsKey?> = DoubleCheck.provider(
        Provider(appComponent, this, 54)
    )

    val draftsViewModelProvider: Provider<DraftsViewModel> = Provider(appComponent, this, 55)

    /**
     * Unlike obbeVioId, this argument is optional. The binding yields null when "draftId" is
     * absent instead of throwing.
     */
    val draftIdProvider: dagger.internal.Provider<String?> = DoubleCheck.provider(
        Provider(appComponent, this, 57)
    )

    /**
     * Takes both obbeVioIdProvider, which is required, and draftIdProvider, which is optional. The
     * editor screen therefore still fails without "obbeVioId" even when "draftId" is present.
     */
    val editorViewModelProvider: Provider<EditorViewModel> = Provider(appComponent, this, 56)
    val executionViewModelProvider: Provider<ExecutionViewModel> = Provider(appComponent, this, 58)
    val discardViewModelProvider: Provider<DiscardViewModel> = Provider(appComponent, this, 59)
    val completionViewModelProvider: Provider<CompletionViewModel> = Provider(appComponent, this, 60)
    val backupViewModelProvider: Provider<BackupViewModel> = Provider(appComponent, this, 61)
    val subscriptionViewModelProvider: Provider<SubscriptionViewModel> = Provider(appComponent, this, 62)
    val feedbackViewModelProvider: Provider<FeedbackViewModel> = Provider(appComponent, this, 63)

    // Keys are the view model class names, resolved to classes lazily.
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
        // The expected size of 56 matches the number of put calls below, one per view model
        // provider field. Guava's builder throws IllegalArgumentException from build() if two puts
        // share a key. A new view model needs a provider field, a branch in Provider.get() and an
        // entry here.
        val builder = ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<out ViewModel>>(56)
        builder.put("gf.s", homeViewModelProvider)
        builder.put("de.E0", exerciseDraftViewModelProvider)
        builder.put("Ce.m", formViewModelProvider)
        builder.put("Qe.y", submissionViewModelProvider)
        builder.put("ee.j0", introViewModelProvider)
        builder.put("ff.a", permissionsViewModelProvider)
        builder.put("qf.K", captureSettingsViewModelProvider)
        builder.put("qe.d", attachmentsViewModelProvider)
        builder.put("Te.N", photoCaptureViewModelProvider)
        builder.put("Re.S", videoCaptureViewModelProvider)
        builder.put("fe.E", locationViewModelProvider)
        builder.put("Ze.t", galleryViewModelProvider)
        builder.put("af.y", previewViewModelProvider)
        builder.put("hf.i", onboardingViewModelProvider)
        builder.put("ae.i", mainViewModelProvider)
        builder.put("Af.s", scannerViewModelProvider)
        builder.put("sf.G", sharingViewModelProvider)
        builder.put("if.o", inboxViewModelProvider)
        builder.put("Tf.c", supportViewModelProvider)
        builder.put("me.L", reviewViewModelProvider)
        builder.put("Pb.z", loginViewModelProvider)
        builder.put("Rb.c", signupEmailViewModelProvider)
        builder.put("Rb.U", signupViewModelProvider)
        builder.put("Od.j", profileViewModelProvider)
        builder.put("Td.o0", questionnaireViewModelProvider)
        builder.put("oe.p", notesViewModelProvider)
        builder.put("Ve.q", fileViewerViewModelProvider)
        builder.put("ed.j", trashViewModelProvider)
        builder.put("Pb.O", loginOptionsViewModelProvider)
        builder.put("Jb.L", splashViewModelProvider)
        builder.put("pe.H", summaryViewModelProvider)
        builder.put("com.zendaren.android.navigation.init.g", initViewModelProvider)
        builder.put("Nb.k", welcomeViewModelProvider)
        builder.put("Me.n", mapViewModelProvider)
        builder.put("Ob.k", passwordViewModelProvider)
        builder.put("Qb.b", verificationViewModelProvider)
        builder.put("df.d", aboutViewModelProvider)
        builder.put("te.i", signatureViewModelProvider)
        builder.put("Ie.e", certificateViewModelProvider)
        builder.put("kf.K", settingsViewModelProvider)
        builder.put("ff.Y", permissionsSettingsViewModelProvider)
        builder.put("wf.A", cleanupViewModelProvider)
        builder.put("Yd.m", historyViewModelProvider)
        builder.put("ue.H", templatesViewModelProvider)
        builder.put("mf.o", updateViewModelProvider)
        builder.put("vf.u", exportViewModelProvider)
        builder.put("nf.d", logoutViewModelProvider)
        builder.put("Vd.o", trueFlowsViewModelProvider)
        builder.put("He.z", draftsViewModelProvider)
        builder.put("Fe.U", editorViewModelProvider)
        builder.put("Je.K", executionViewModelProvider)
        builder.put("Pe.G", discardViewModelProvider)
        builder.put("Le.O", completionViewModelProvider)
        builder.put("pf.s", backupViewModelProvider)
        builder.put("Ef.e", subscriptionViewModelProvider)
        builder.put("Cf.r", feedbackViewModelProvider)
        // LazyClassKeyMap turns the string keys into class lookups only when the map is queried,
        // so a key that names no loadable class is not reported here. The cast is unchecked and
        // relies on every value being a provider of a ViewModel subtype.
        return LazyClassKeyMap.of(builder.build()) as Map<Class<*>, javax.inject.Provider<ViewModel>>
    }

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
        // An empty map means none of these view models uses assisted injection. Every view model
        // is reached through getHiltViewModelMap instead.
        return ImmutableMap.of()
    }

    /**
     * Builds a new CaptureSettings on every call, with no caching. Bindings 9, 10, 20, 58, 61 and
     * the report generator each get their own instance, even within a single view model graph.
     */
    fun createCaptureSettings(): CaptureSettings {
        return CaptureSettings(
            appComponent.applicationContextModule.a
        )
    }

    // Creates the binding selected by [index] on each call.
    class Provider<T>(
        val appComponent: ApplicationComponent,
        val featureComponent: FeatureComponent,
        val index: Int,
    ) : dagger.internal.Provider<T> {

        /**
         * Picks a constructor by index. The trailing cast to T is unchecked, so a field whose
         * index names the wrong branch still compiles and fails with ClassCastException only where
         * the value is used. For example, homeViewModelProvider uses 0, whose branch builds
         * HomeViewModel. Indexes outside 0..63 throw AssertionError carrying the index.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (index) {
                0 -> {
                    HomeViewModel(
                        appComponent.accountRepository.get(),
                        appComponent.authManager.get(),
                        appComponent.userPreferences.get(),
                        appComponent.analyticsTracker.get()
                    )
                }
                // Pulls the memoized id, group id and draft store, plus the directory resolver,
                // which reuses that same store. A route missing "obbeVioId" or "obbeVioGroupId"
                // fails here with the IllegalArgumentException from binding 2 or 3.
                1 -> ExerciseDraftViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.obbeVioGroupIdProvider.get(),
                    featureComponent.formDataStoreProvider.get(),
                    appComponent.featureFlags.get(),
                    appComponent.apiClient.get(),
                    appComponent.localFileStore.get(),
                    featureComponent.directoryResolverProvider.get(),
                    appComponent.sessionRepository.get()
                )
                // Throws IllegalArgumentException with the message below when the route carries no
                // "obbeVioId". Any view model here that takes obbeVioIdProvider fails to be
                // created on such a screen.
                2 -> requireNotNull(
                    featureComponent.savedStateHandle.get<String>("obbeVioId")
                ) { "Could not find a proper obbeVioId of type String in the saved state." }
                // Same rule as binding 2, for the "obbeVioGroupId" argument.
                3 -> requireNotNull(
                    featureComponent.savedStateHandle.get<String>("obbeVioGroupId")
                ) { "Could not find a proper obbeVioGroupId of type String in the saved state." }
                // The draft is chosen by priority. A "draftId" argument always wins. With only
                // "obbeVioId", the result of Ch.p_2.L over the existing drafts for that link is
                // reused, and a new draft is created only when that result is null. With neither
                // argument present, this throws IllegalStateException.
                4 -> {
                    // The repository is fetched before either argument is checked, so it is
                    // obtained even when the else branch then throws.
                    val draftRepository = appComponent.draftRepository.get()
                    // Both lookups return null for a missing key, and the when below decides
                    // between them.
                    val obbeVioId: String? = featureComponent.savedStateHandle.get<String>("obbeVioId")
                    val draftId: String? = featureComponent.savedStateHandle.get<String>("draftId")
                    when {
                        draftId != null -> draftRepository.getDraft(draftId)
                        obbeVioId != null -> {
                            Ch.p_2.L(draftRepository.findDrafts(obbeVioId))
                                ?: draftRepository.createDraft(obbeVioId)
                        }
                        else -> throw IllegalStateException("Could not find a valid pending draft. A new draft must be created in the draft repository in order to change its contents.")
                    }
                }
                // Called once thanks to directoryResolverProvider's DoubleCheck. It resolves the
                // draft store first, then turns its directoryPath string into a Path. Paths.get
                // throws InvalidPathException if that string is not a valid path.
                5 -> DirectoryResolver(
                    Paths.get(featureComponent.formDataStoreProvider.get().directoryPath)
                )
                // Needs the route's "obbeVioId" and the resolved draft store. A route that has
                // only "draftId" still fails in binding 2 before this view model is built.
                6 -> FormViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.formDataStoreProvider.get(),
                    appComponent.sessionRepository.get()
                )
                // Shares the memoized id, group id, store and resolver with any other view model
                // built from this component during the same screen.
                7 -> SubmissionViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.obbeVioGroupIdProvider.get(),
                    featureComponent.formDataStoreProvider.get(),
                    appComponent.sessionRepository.get(),
                    appComponent.localFileStore.get(),
                    featureComponent.directoryResolverProvider.get()
                )
                // Has no dependencies, so it needs no route arguments.
                8 -> IntroViewModel()
                // Gets a CaptureSettings built just for this view model.
                9 -> PermissionsViewModel(
                    featureComponent.createCaptureSettings()
                )
                // Receives its own CaptureSettings instance, separate from the one
                // PermissionsViewModel gets.
                10 -> CaptureSettingsViewModel(
                    featureComponent.createCaptureSettings(),
                    appComponent.accountPreferences.get(),
                    appComponent.remoteConfig.get()
                )
                // createAttachmentLoader builds a new AttachmentLoader here. The draft repository
                // is passed directly in addition to the resolver, which depends on the memoized
                // draft store.
                11 -> AttachmentsViewModel(
                    appComponent.sessionRepository.get(),
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.obbeVioGroupIdProvider.get(),
                    featureComponent.directoryResolverProvider.get(),
                    appComponent.localFileStore.get(),
                    createAttachmentLoader(featureComponent),
                    appComponent.draftRepository.get()
                )
                // The scheduler is passed twice: once wrapped in a new RecordingScheduler and once
                // unwrapped. createStorage() and createMediaExporter run again for every photo
                // view model.
                12 -> PhotoCaptureViewModel(
                    appComponent.mediaRepository.get(),
                    appComponent.localFileStore.get(),
                    RecordingScheduler(featureComponent.appComponent.scheduler.get()),
                    appComponent.scheduler.get(),
                    appComponent.contentResolver.get(),
                    createMediaExporter(featureComponent),
                    appComponent.connectivityMonitor.get(),
                    appComponent.errorReporter.get(),
                    RecordingStorage(featureComponent.appComponent.applicationContextModule.a),
                    appComponent.createStorage(),
                    appComponent.devicePreferences.get(),
                    appComponent.featureFlags.get()
                )
                // Same helper set as binding 12 in a different constructor order, plus the video
                // compressor. RecordingStorage and RecordingScheduler are built fresh for each
                // view model.
                13 -> VideoCaptureViewModel(
                    RecordingStorage(featureComponent.appComponent.applicationContextModule.a),
                    appComponent.mediaRepository.get(),
                    appComponent.featureFlags.get(),
                    appComponent.createStorage(),
                    appComponent.localFileStore.get(),
                    RecordingScheduler(featureComponent.appComponent.scheduler.get()),
                    createMediaExporter(featureComponent),
                    appComponent.connectivityMonitor.get(),
                    appComponent.videoCompressor.get(),
                    appComponent.errorReporter.get(),
                    appComponent.scheduler.get()
                )
                14 -> LocationViewModel(
                    appComponent.locationProvider.get(),
                    appComponent.permissionChecker.get()
                )
                15 -> GalleryViewModel(
                    appComponent.mediaRepository.get()
                )
                16 -> PreviewViewModel(
                    appComponent.mediaRepository.get()
                )
                // OnboardingPreferences is built new from applicationContextModule.a each time the
                // view model is created.
                17 -> OnboardingViewModel(
                    OnboardingPreferences(featureComponent.appComponent.applicationContextModule.a)
                )
                // Preconditions.checkNotNullFromProvides throws NullPointerException if
                // AuthModuleProvider.buildType is null, so building this view model requires that
                // value to be set.
                18 -> MainViewModel(
                    appComponent.featureFlags.get(),
                    appComponent.storagePreferences.get(),
                    appComponent.sessionRepository.get(),
                    appComponent.accountPreferences.get(),
                    appComponent.notificationRepository.get(),
                    appComponent.connectivityMonitor.get(),
                    appComponent.userPreferences.get(),
                    DeviceInfo(appComponent.applicationContextModule.a),
                    appComponent.applicationContextModule.a,
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                )
                // DocumentScanner is created per view model. The scheduler and storage come from
                // the app component.
                19 -> ScannerViewModel(
                    DocumentScanner(featureComponent.appComponent.applicationContextModule.a),
                    appComponent.mediaRepository.get(),
                    appComponent.scheduler.get(),
                    appComponent.createStorage()
                )
                // FileManager, ReportGenerator and CaptureSettings are all fresh. ReportGenerator
                // builds yet another CaptureSettings, so this graph holds two separate instances.
                20 -> SharingViewModel(
                    appComponent.remoteService.get(),
                    createFileManager(featureComponent),
                    createReportGenerator(featureComponent),
                    appComponent.remoteConfig.get(),
                    appComponent.errorReporter.get(),
                    appComponent.connectivityMonitor.get(),
                    featureComponent.createCaptureSettings(),
                    appComponent.storagePreferences.get()
                )
                // MessageLoader wraps the app database and is created new for each inbox view
                // model.
                21 -> InboxViewModel(
                    MessageLoader(featureComponent.appComponent.appDatabase.get()),
                    appComponent.errorReporter.get()
                )
                22 -> SupportViewModel(
                    appComponent.helpdeskService.get()
                )
                // Needs "obbeVioId" and a resolvable draft store, because the directory resolver
                // depends on binding 4.
                23 -> ReviewViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    appComponent.appDatabase.get(),
                    featureComponent.directoryResolverProvider.get(),
                    appComponent.localFileStore.get(),
                    appComponent.apiClient.get()
                )
                24 -> LoginViewModel(
                    appComponent.authManager.get(),
                    appComponent.connectivityMonitor.get()
                )
                // UserRemoteDataSource is built new around the shared remote service.
                25 -> SignupEmailViewModel(
                    UserRemoteDataSource(featureComponent.appComponent.remoteService.get()),
                    appComponent.authManager.get()
                )
                26 -> SignupViewModel(
                    appComponent.authManager.get(),
                    appComponent.accountRepository.get(),
                    appComponent.errorReporter.get(),
                    appComponent.analyticsTracker.get()
                )
                27 -> ProfileViewModel(
                    appComponent.sessionRepository.get(),
                    appComponent.connectivityMonitor.get()
                )
                // Takes the memoized draft store but not the id provider. It still needs "draftId"
                // or "obbeVioId" for binding 4 to succeed, and a fresh QuestionValidator is made
                // each time.
                28 -> QuestionnaireViewModel(
                    featureComponent.formDataStoreProvider.get(),
                    QuestionLoader(featureComponent.appComponent.appDatabase.get()),
                    appComponent.apiClient.get(),
                    QuestionValidator(),
                    appComponent.certificateStore.get()
                )
                // Builds both an AttachmentLoader and an AttachmentFileStore per view model. Both
                // use the shared localFileStore.
                29 -> NotesViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.obbeVioGroupIdProvider.get(),
                    appComponent.localFileStore.get(),
                    createAttachmentLoader(featureComponent),
                    AttachmentFileStore(
                        featureComponent.appComponent.applicationContextModule.a,
                        featureComponent.appComponent.localFileStore.get()
                    )
                )
                // Both memoized file inputs are resolved here. A route missing either argument
                // fails before the view model exists.
                30 -> FileViewerViewModel(
                    featureComponent.relativeFilePathProvider.get(),
                    featureComponent.rootDirectoryProvider.get(),
                    appComponent.localFileStore.get(),
                    appComponent.contentResolver.get()
                )
                // Reads "encodedRelativeFilePath", decodes it as URL-safe Base64 (which uses '-'
                // and '_' in place of '+' and '/'), and builds a Path from the UTF-8 bytes. For
                // example, "YS9iLnR4dA==" decodes to "a/b.txt", giving the relative path a/b.txt.
                31 -> requireNotNull(
                    Paths.get(
                        String(
                            Base64.decode(
                                featureComponent.savedStateHandle.get<String>("encodedRelativeFilePath"),
                                Base64.URL_SAFE
                            ),
                            StandardCharsets.UTF_8
                        )
                    )
                ) { "Could not find a proper encodedRelativeFilePath of type String in the saved state." }
                // valueOf matches the enum constant name exactly, including case. A "source" value
                // that names no constant throws IllegalArgumentException, and a missing one throws
                // with the message below.
                32 -> FileSource.RootDirectory.valueOf(
                    requireNotNull(
                        featureComponent.savedStateHandle.get<String>("source")
                    ) { "Could not find a proper source of type String in the saved state." }
                )
                33 -> TrashViewModel(
                    appComponent.trashRepository.get()
                )
                34 -> LoginOptionsViewModel(
                    appComponent.authManager.get()
                )
                // Needs buildType to be non-null and reads no route arguments.
                35 -> SplashViewModel(
                    appComponent.featureFlags.get(),
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType),
                    appComponent.analyticsTracker.get()
                )
                // Needs both route ids and a resolvable draft store. The attachment loader is new
                // per view model.
                36 -> SummaryViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.obbeVioGroupIdProvider.get(),
                    featureComponent.directoryResolverProvider.get(),
                    appComponent.localFileStore.get(),
                    createAttachmentLoader(featureComponent)
                )
                // Builds a new ApiConfiguration over a new EndpointProvider and a new
                // StartupChecker. buildType is null-checked before any of them is constructed.
                37 -> InitViewModel(
                    appComponent.authManager.get(),
                    ApiConfiguration(
                        EndpointProvider(
                            Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                        )
                    ),
                    appComponent.analyticsTracker.get(),
                    appComponent.featureFlags.get(),
                    StartupChecker(featureComponent.appComponent.userPreferences.get())
                )
                // buildType is checked twice: once for the EndpointProvider and once as a direct
                // argument. Both checks throw the same NullPointerException when it is null.
                38 -> WelcomeViewModel(
                    appComponent.connectivityMonitor.get(),
                    EndpointProvider(
                        Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                    ),
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType),
                    appComponent.localeManager.get()
                )
                // AddressResolver is created per view model around the shared geocoder.
                39 -> MapViewModel(
                    AddressResolver(
                        featureComponent.appComponent.geocoder.get()
                    )
                )
                40 -> PasswordViewModel(
                    appComponent.authManager.get()
                )
                41 -> VerificationViewModel(
                    appComponent.authManager.get()
                )
                // Has no dependencies.
                42 -> AboutViewModel()
                // Needs both route ids and the draft-backed directory resolver, like binding 7.
                43 -> SignatureViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.obbeVioGroupIdProvider.get(),
                    appComponent.apiClient.get(),
                    appComponent.localFileStore.get(),
                    featureComponent.directoryResolverProvider.get(),
                    appComponent.featureFlags.get(),
                    appComponent.sessionRepository.get()
                )
                // Uses only app-wide bindings, so it works on any route.
                44 -> CertificateViewModel(
                    appComponent.certificateStore.get(),
                    appComponent.sessionRepository.get()
                )
                45 -> SettingsViewModel(
                    appComponent.userPreferences.get(),
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                )
                // Combines nine app-wide inputs, including storage from createStorage() and a
                // null-checked buildType. No route arguments are read.
                46 -> PermissionsSettingsViewModel(
                    appComponent.remoteService.get(),
                    appComponent.createStorage(),
                    appComponent.featureFlags.get(),
                    appComponent.userPreferences.get(),
                    appComponent.accountPreferences.get(),
                    appComponent.storagePreferences.get(),
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType),
                    appComponent.connectivityMonitor.get(),
                    appComponent.cameraConfiguration.get()
                )
                47 -> CleanupViewModel(
                    appComponent.accountPreferences.get(),
                    appComponent.createStorage()
                )
                48 -> HistoryViewModel(
                    appComponent.localFileStore.get()
                )
                49 -> TemplatesViewModel(
                    appComponent.templateRepository.get(),
                    TemplateFilter(),
                    appComponent.apiClient.get()
                )
                // The version code is converted with toInt() before use. A new
                // UserRemoteDataSource and a version checker from
                // ApplicationComponent.createVersionChecker are built per view model.
                50 -> UpdateViewModel(
                    appComponent.versionName.get(),
                    appComponent.versionCode.get().toInt(),
                    UserRemoteDataSource(
                        featureComponent.appComponent.remoteService.get()
                    ),
                    appComponent.featureFlags.get(),
                    ApplicationComponent.createVersionChecker(appComponent),
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                )
                51 -> ExportViewModel(
                    createFileManager(featureComponent),
                    appComponent.storagePreferences.get()
                )
                52 -> LogoutViewModel(
                    appComponent.accountPreferences.get()
                )
                // Builds five use cases, each new and each given the shared session repository and
                // feature flags. The memoized TrueFlowsKey may be null when the route has no
                // recognised "cynevelFilter".
                53 -> TrueFlowsViewModel(
                    appComponent.applicationContextModule.a,
                    appComponent.sessionRepository.get(),
                    appComponent.featureFlags.get(),
                    LoadFlowsUseCase(
                        featureComponent.appComponent.sessionRepository.get(),
                        featureComponent.appComponent.featureFlags.get()
                    ),
                    StartFlowUseCase(
                        featureComponent.appComponent.sessionRepository.get(),
                        featureComponent.appComponent.featureFlags.get(),
                        featureComponent.appComponent.devicePreferences.get()
                    ),
                    FilterFlowsUseCase(
                        featureComponent.appComponent.sessionRepository.get(),
                        featureComponent.appComponent.featureFlags.get(),
                        Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                    ),
                    DeleteFlowUseCase(
                        featureComponent.appComponent.sessionRepository.get(),
                        featureComponent.appComponent.featureFlags.get()
                    ),
                    appComponent.accountPreferences.get(),
                    appComponent.storagePreferences.get(),
                    RenameFlowUseCase(
                        featureComponent.appComponent.sessionRepository.get(),
                        featureComponent.appComponent.featureFlags.get()
                    ),
                    featureComponent.trueFlowsKeyProvider.get(),
                    appComponent.connectivityMonitor.get(),
                    Preconditions.checkNotNullFromProvides(AuthModuleProvider.buildType)
                )
                // Maps the "cynevelFilter" argument to a key. The result is null when the
                // argument is absent or matches none of the forms below, which is why the binding
                // type is nullable.
                54 -> {
                    // A missing argument leads straight to the outer else and yields null.
                    val pathParam = featureComponent.savedStateHandle.get<String>("cynevelFilter")
                    if (pathParam != null) {
                        when {
                            // The three fixed keys are compared before the prefix check, so a
                            // value equal to one of their value strings never reaches the category
                            // parsing.
                            pathParam == TrueFlowsKey.PersonalKey.value -> {
                                TrueFlowsKey.PersonalKey
                            }
                            pathParam == TrueFlowsKey.WorkspaceKey.value -> {
                                TrueFlowsKey.WorkspaceKey
                            }
                            pathParam == TrueFlowsKey.UserWorkspaceKey.value -> {
                                TrueFlowsKey.UserWorkspaceKey
                            }
                            // The text after "category:" is split on every colon and the first
                            // three parts are taken. For example, "category:u1:Work:red" gives
                            // uuid "u1", category "Work", color "red". Fewer than three parts
                            // throws IndexOutOfBoundsException, and any parts after the third are
                            // dropped.
                            pathParam.startsWith("category:") -> {
                                val (uuid, category, color) = pathParam.substringAfter(
                                    "category:"
                                ).split(":")
                                // The parts are read as uuid, category, color but passed to
                                // CategoryKey in the order uuid, color, category.
                                TrueFlowsKey.CategoryKey(uuid, color, category)
                            }
                            else -> {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
                // Uses only app-wide repositories, so no route arguments are needed.
                55 -> DraftsViewModel(
                    appComponent.sessionRepository.get(),
                    appComponent.trashRepository.get()
                )
                // Takes the raw savedStateHandle in addition to the memoized ids. The directory
                // resolver it requests triggers draft resolution in binding 4. There, a present
                // "draftId" loads that draft, otherwise a draft for "obbeVioId" is found or
                // created.
                56 -> EditorViewModel(
                    appComponent.applicationContextModule.a,
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.draftIdProvider.get(),
                    DraftSaver(
                        featureComponent.appComponent.draftRepository.get(),
                        featureComponent.appComponent.mediaRepository.get(),
                        featureComponent.appComponent.errorReporter.get()
                    ),
                    appComponent.featureFlags.get(),
                    appComponent.draftRepository.get(),
                    featureComponent.savedStateHandle,
                    appComponent.sessionRepository.get(),
                    appComponent.connectivityMonitor.get(),
                    appComponent.trashRepository.get(),
                    appComponent.apiClient.get(),
                    appComponent.localFileStore.get(),
                    featureComponent.directoryResolverProvider.get(),
                    AttachmentFileStore(
                        featureComponent.appComponent.applicationContextModule.a,
                        featureComponent.appComponent.localFileStore.get()
                    ),
                    appComponent.devicePreferences.get(),
                    appComponent.analyticsTracker.get()
                )
                // Returns the raw "draftId" value or null, with no check. This is the optional
                // counterpart to binding 2.
                57 -> featureComponent.savedStateHandle.get<String>("draftId")
                // The largest graph here. FlowRunner, FlowUploader, FlowFinisher, FlowLoader and
                // ReportGenerator are each built new for this view model. The last argument is a
                // new CaptureSettings, separate from the one inside the report generator.
                58 -> ExecutionViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.formDataStoreProvider.get(),
                    FlowRunner(
                        featureComponent.appComponent.applicationContextModule.a,
                        featureComponent.appComponent.hashCalculator.get(),
                        featureComponent.appComponent.localFileStore.get(),
                        featureComponent.directoryResolverProvider.get(),
                        featureComponent.appComponent.userPreferences.get(),
                        featureComponent.appComponent.featureFlags.get(),
                        featureComponent.appComponent.analyticsTracker.get(),
                        featureComponent.appComponent.versionName.get(),
                        featureComponent.appComponent.versionCode.get().toInt()
                    ),
                    FlowUploader(
                        featureComponent.appComponent.timestampService.get(),
                        featureComponent.appComponent.localFileStore.get(),
                        featureComponent.appComponent.apiClient.get(),
                        featureComponent.appComponent.featureFlags.get(),
                        featureComponent.appComponent.applicationContextModule.a
                    ),
                    FlowFinisher(
                        featureComponent.appComponent.applicationContextModule.a,
                        featureComponent.appComponent.mediaRepository.get(),
                        featureComponent.appComponent.featureFlags.get(),
                        featureComponent.appComponent.userPreferences.get(),
                        featureComponent.appComponent.accountPreferences.get(),
                        featureComponent.appComponent.storagePreferences.get(),
                        featureComponent.appComponent.draftRepository.get(),
                        featureComponent.appComponent.trashRepository.get(),
                        featureComponent.appComponent.errorReporter.get()
                    ),
                    appComponent.localFileStore.get(),
                    appComponent.scheduler.get(),
                    appComponent.analyticsTracker.get(),
                    appComponent.featureFlags.get(),
                    createReportGenerator(featureComponent),
                    FlowLoader(
                        featureComponent.appComponent.appDatabase.get()
                    ),
                    appComponent.remoteConfig.get(),
                    appComponent.sessionRepository.get(),
                    appComponent.devicePreferences.get(),
                    appComponent.errorReporter.get(),
                    appComponent.accountPreferences.get(),
                    appComponent.storagePreferences.get(),
                    featureComponent.createCaptureSettings()
                )
                // Needs "obbeVioId" and the memoized draft store. On a route with both arguments,
                // the store still comes from "draftId", per binding 4.
                59 -> DiscardViewModel(
                    appComponent.sessionRepository.get(),
                    appComponent.trashRepository.get(),
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.formDataStoreProvider.get()
                )
                // Shares the memoized id, store and resolver with the other flow screens built
                // from this component.
                60 -> CompletionViewModel(
                    featureComponent.obbeVioIdProvider.get(),
                    featureComponent.formDataStoreProvider.get(),
                    appComponent.localFileStore.get(),
                    featureComponent.directoryResolverProvider.get(),
                    appComponent.connectivityMonitor.get(),
                    appComponent.trashRepository.get(),
                    appComponent.devicePreferences.get(),
                    appComponent.featureFlags.get(),
                    appComponent.sessionRepository.get()
                )
                // QualityProvider wraps its own new CaptureSettings, and a new FileManager is made
                // per view model.
                61 -> BackupViewModel(
                    createFileManager(featureComponent),
                    appComponent.createStorage(),
                    appComponent.connectivityMonitor.get(),
                    appComponent.storagePreferences.get(),
                    appComponent.accountPreferences.get(),
                    QualityProvider(
                        featureComponent.createCaptureSettings()
                    )
                )
                // The analytics tracker is fetched twice: once for the new BillingClientWrapper
                // and once as a direct argument.
                62 -> SubscriptionViewModel(
                    appComponent.featureFlags.get(),
                    appComponent.accountRepository.get(),
                    BillingClientWrapper(
                        featureComponent.appComponent.purchaseRepository.get(),
                        featureComponent.appComponent.analyticsTracker.get()
                    ),
                    appComponent.analyticsTracker.get()
                )
                // Depends only on feature flags.
                63 -> FeedbackViewModel(
                    appComponent.featureFlags.get()
                )
                else -> throw AssertionError(index)
            } as T
        }
    }

    companion object {
        @JvmStatic
        fun createAttachmentLoader(
            featureComponent: FeatureComponent,
        ): AttachmentLoader {
            // Used by bindings 11, 29 and 36. Each of those view models gets its own loader.
            return AttachmentLoader(
                featureComponent.appComponent.localFileStore.get(),
                featureComponent.appComponent.sessionRepository.get()
            )
        }

        @JvmStatic
        fun createReportGenerator(
            featureComponent: FeatureComponent,
        ): ReportGenerator {
            // Calls createCaptureSettings itself. Any caller that also passes CaptureSettings
            // directly ends up with two separate instances.
            return ReportGenerator(
                featureComponent.appComponent.applicationContextModule.a,
                featureComponent.appComponent.accountPreferences.get(),
                featureComponent.appComponent.analyticsTracker.get(),
                featureComponent.createCaptureSettings()
            )
        }

        @JvmStatic
        fun createMediaExporter(
            featureComponent: FeatureComponent,
        ): MediaExporter {
            // Shared by the photo and video bindings. It builds a new exporter over the shared
            // draft, media, API, session and error-reporting bindings each time.
            return MediaExporter(
                featureComponent.appComponent.draftRepository.get(),
                featureComponent.appComponent.mediaRepository.get(),
                featureComponent.appComponent.apiClient.get(),
                featureComponent.appComponent.sessionRepository.get(),
                featureComponent.appComponent.errorReporter.get()
            )
        }

        @JvmStatic
        fun createFileManager(
            featureComponent: FeatureComponent,
        ): FileManager {
            // Used by the sharing, export and backup bindings. A new FileManager is built on each
            // call.
            return FileManager(
                featureComponent.appComponent.applicationContextModule.a,
                featureComponent.appComponent.storagePreferences.get(),
                featureComponent.appComponent.analyticsTracker.get()
            )
        }
    }

    object Constants {
        const val ZERO = 0
    }
}
