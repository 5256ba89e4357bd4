/*
 * Creates view models by binary class name. Each savedStateHandle call returns a copy of this
 * component tied to one handle. getHiltViewModelMap on that copy binds one SwitchingProvider per
 * name to it. Each provider's get builds the named view model from application providers, the
 * route arguments in the handle and, for draft screens, a draft chosen by draft. VIEW_MODELS feeds
 * both this map and MainActivityComponent's key map, which keeps the two in step.
 */
package app.navigation;

import app.aianalysis.AnalysisViewModel;
import app.drafts.DraftEditorViewModel;
import app.location.LocationCardViewModel;
import com.google.android.gms.location.LocationServices;
import location.LocationClientHolder;
import app.aianalysis.ImageFileChecker;
import app.files3.LinkViewModel;
import app.formscreen.ImageCaptureStore;
import app.certification2.CertificationNameViewModel;
import app.certification3.CertificationNotesViewModel;
import app.ui.pathpicker.PathPickerViewModel;
import app.cloudsync.SyncViewModel;
import app.flow.menu.FilePreviewViewModel;
import app.files2.FileData;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import app.certification4.CertificationSettingsViewModel;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.certification.CyneVelViewModel;
import acquisition.ui.FilterViewModel;
import acquisition.ui.TrueFlowsKeyKt;
import app.cynevel.CategorySource;
import app.cynevel.CynevelSource;
import app.cynevel.ObbeVioSourceHolder;
import app.cynevel.PresetSource;
import app.cynevel.WorkspaceCyneVelSourceHolder;

import app.auth3.AuthViewModel;
import app.auth3.SignupUseCase;
import app.login.LoginViewModel;
import app.login2.MfaVerifier;
import app.login3.LoginSAMLViewModel;
import app.workspace.fetch.WorkspaceFetcher;
import app.debug.DebugOptions;
import app.obbeVio.ObbeVioListViewModel;
import app.wallet.ui.WalletViewModel;
import app.acquisition.ui.ObbeVioFormViewModel;
import app.camera.permission.FeaViewModel;
import app.draft.DraftRepository;
import app.otp2.OtpViewModel;
import app.velvidex.SmsTemplates;
import auth.AuthModuleProvider;
import com.google.common.collect.ImmutableMap;
import com.zendaren.android.navigation.init.NavigationViewModel;

import java.util.Map;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import fenlelia.LoggerDelegate;
import landing.LandingViewModel;
import account.ui.UserInfoViewModel;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.core.content.pm.PackageInfoCompat;
import debug.menu.SettingsViewModel;
import app.backup.ProfileViewModel;
import app.promo.RedeemPromoCodeViewModel;
import app.credits.transfer.CreditTransferViewModel;
import app.affiliation.AffiliationViewModel;
import acquisition.AcquisitionsFlowViewModel;
import app.acquisition.AcquisitionViewModel;
import app.acquisition.ui2.AcquisitionSummaryViewModel;
import app.form2.ObbeVioViewModel;
import app.drafts3.DraftStore;
import java.util.List;

/**
 * Carries the application and retained components into view-model creation. HiltViewModelFactory
 * uses it both as the builder and as the built component; the component built for one view model
 * holds that view model's SavedStateHandle, from which the route's arguments are read.
 */
public final class ViewModelCImpl extends ServiceComponent implements ViewModelComponentBuilder {
    /**
     * Binary class names of the view models this component creates; its provider switches on the
     * name. A view model is added with its name here and its case in SwitchingProvider.get.
     */
    public static final String[] VIEW_MODELS = {
            "com.zendaren.android.navigation.init.NavigationViewModel",
            "landing.LandingViewModel",
            "app.certification.CyneVelViewModel",
            "acquisition.ui.FilterViewModel",
            "app.login.LoginViewModel",
            "app.login2.AuthViewModel",
            "app.login2.MfaVerifier",
            "app.login3.LoginSAMLViewModel",
            "app.auth3.AuthViewModel",
            "app.auth3.SignupUseCase",
            "fenlelia.LoggerDelegate",
            "app.wallet.ui.WalletViewModel",
            "app.obbeVio.ObbeVioListViewModel",
            "app.compose.LoginViewModel",
            "account.ui.UserInfoViewModel",
            "app.promo.RedeemPromoCodeViewModel",
            "app.credits.transfer.CreditTransferViewModel",
            "app.affiliation.AffiliationViewModel",
            "app.aianalysis.AnalysisViewModel",
            "app.files3.LinkViewModel",
            "app.formscreen.ImageCaptureStore",
            "acquisition.AcquisitionsFlowViewModel",
            "app.acquisition.AcquisitionViewModel",
            "app.acquisition.ui2.AcquisitionSummaryViewModel",
            "app.form2.ObbeVioViewModel",
            "app.certification3.CertificationNotesViewModel",
            "app.certification2.CertificationNameViewModel",
            "app.ui.pathpicker.PathPickerViewModel",
            "app.cloudsync.SyncViewModel",
            "app.archive.ui.SyncViewModel",
            "app.ui.compose.SyncStateViewModel",
            "app.certification4.CertificationSettingsViewModel",
            "app.flow.menu.FilePreviewViewModel",
            "app.workspaces.WorkspaceViewModel",
            "app.acquisition.ui.ObbeVioFormViewModel",
            "app.otp2.OtpViewModel",
            "app.otp.OtpViewModel",
            "app.camera.permission.FeaViewModel",
            "app.drafts.DraftEditorViewModel",
            "app.location.LocationCardViewModel",
            "debug.menu.SettingsViewModel",
            "app.backup.ProfileViewModel",
            "app.account.signin.SignInViewModel",
            "app.search.SearchViewModel",
            "app.form.DocumentDownloader",
            "app.screenrecord.ScreenRecordViewModel",
            "app.credits.ui.WalletScreenViewModel",
            "app.address.acquisition.SearchFormState",
            "app.billing3.PaywallViewModel",
            "app.highlight2.SubscriptionPurchaseViewModel",
            "app.audio.recorder.WaveformViewModel",
            "app.report.ReportPreviewViewModel",
    };

    /**
     * Source of every application-wide dependency the view models receive. All copies made by
     * savedStateHandle share it.
     */
    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;
    /**
     * Null on the prototype built by the activity component and set only on copies returned by
     * savedStateHandle. A case that reads route arguments therefore needs a copy, or handle.get
     * throws NullPointerException.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelCImpl(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelCImpl savedStateHandle(SavedStateHandle handle) {
        // Copies instead of setting the field, so the prototype stays free of any handle and each
        // view model's component keeps its own. Two view models created from one prototype never
        // see each other's arguments.
        ViewModelCImpl component = new ViewModelCImpl(this.appComponent, this.retainedComponent);
        component.savedStateHandle = handle;
        return component;
    }

    @Override
    public final ViewModelCImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // The lifecycle is dropped because no view model here takes it. Returning this keeps the
        // builder chain going.
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // The builder and the built component are the same object, so build adds nothing after
        // savedStateHandle.
        return this;
    }

    /**
     * Keyed by class name; LazyClassKeyMap resolves the names only on lookup.
     */
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Rebuilt on every call. The entries capture this instance, so their providers read this
        // copy's handle.
        ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(VIEW_MODELS.length);
        for (String name : VIEW_MODELS) {
            // A provider is created for every name, but no view model is constructed until its get
            // is called.
            builder.put(name, new SwitchingProvider<>(this, name));
        }
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here takes assisted arguments, so this map is always empty.
        return ImmutableMap.of();
    }

    /**
     * Builds a new view model on every get, with nothing cached, so two gets give two instances.
     * The name chooses the case, so a name without a case fails only when get is called, not when
     * the provider is made.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final ViewModelCImpl component;
        public final String name;

        public SwitchingProvider(ViewModelCImpl component, String name) {
            this.component = component;
            this.name = name;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            ApplicationComponent2 app = this.component.appComponent;
            // The route's arguments, for view models that read them.
            SavedStateHandle handle = this.component.savedStateHandle;
            // A string switch matches a name against each case label by hash and then equals, so a
            // label must equal the binary name exactly, package included. Several classes share a
            // simple name, such as the two OtpViewModel, SyncViewModel, LoginViewModel and
            // AuthViewModel classes, so their cases differ only by package.
            switch (this.name) {
                // Built only from application providers; no route arguments are read.
                case "com.zendaren.android.navigation.init.NavigationViewModel":
                    return (T) new NavigationViewModel(app.firebaseAuthApiProvider.get(), app.stateHolderProvider.get(),
                            app.authRepositoryProvider.get(), app.chatServiceProvider.get(), app.localeSyncerProvider.get());
                case "landing.LandingViewModel":
                    return (T) new LandingViewModel(app.analyticsProvider.get(), app.authRepositoryProvider.get(),
                            app.appLinksProvider.get(), app.remoteConfigSourceProvider.get());
                case "app.certification.CyneVelViewModel":
                    return (T) new CyneVelViewModel(app.obbeVioRepositoryProvider.get(), app.priceRepositoryProvider.get());
                // Each nested source makes its own get calls on the same repository and chat
                // providers, so any sharing among them depends on those providers. The
                // cynevelFilter route argument is turned into a key by trueFlowsKeyOf. When the
                // route lacks it, handle.get returns null and trueFlowsKeyOf receives that null.
                // The static build type is read at creation, and no null check is made on it here.
                case "acquisition.ui.FilterViewModel":
                    return (T) new FilterViewModel(app.context(), app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get(),
                            new PresetSource(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get()),
                            new ObbeVioSourceHolder(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get(), app.policyRepositoryProvider.get()),
                            new CynevelSource(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get(), AuthModuleProvider.buildType),
                            new CategorySource(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get()),
                            app.creditsRepositoryProvider.get(), app.subscriptionRepositoryProvider.get(),
                            new WorkspaceCyneVelSourceHolder(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get()),
                            TrueFlowsKeyKt.trueFlowsKeyOf(handle.get("cynevelFilter")), app.analyticsProvider.get(), AuthModuleProvider.buildType);
                // The login classes under app.login, app.login2 and app.login3 each take only the
                // object from firebaseAuthApiProvider. MfaVerifier also receives analytics.
                case "app.login.LoginViewModel":
                    return (T) new LoginViewModel(app.firebaseAuthApiProvider.get());
                case "app.login2.AuthViewModel":
                    return (T) new app.login2.AuthViewModel(app.firebaseAuthApiProvider.get());
                case "app.login2.MfaVerifier":
                    return (T) new MfaVerifier(app.firebaseAuthApiProvider.get(), app.analyticsProvider.get());
                case "app.login3.LoginSAMLViewModel":
                    return (T) new LoginSAMLViewModel(app.firebaseAuthApiProvider.get());
                // Builds a WorkspaceFetcher for this view model alone. WorkspaceViewModel builds
                // its own from the same two providers.
                case "app.auth3.AuthViewModel":
                    return (T) new AuthViewModel(app.firebaseAuthApiProvider.get(),
                            new WorkspaceFetcher(app.firebaseAuthApiProvider.get(), app.chatServiceProvider.get()),
                            app.reportUploadDataProvider.get(), app.authRepositoryProvider.get());
                case "app.auth3.SignupUseCase":
                    return (T) new SignupUseCase(app.authRepositoryProvider.get(), app.firebaseAuthApiProvider.get());

                case "fenlelia.LoggerDelegate":
                    return (T) new LoggerDelegate(app.fenleLiaProvider.get());
                // DebugOptions is created from the application context for this view model alone.
                // The build type is read at creation, so a later reassignment of the static field
                // does not reach an existing view model.
                case "app.wallet.ui.WalletViewModel":
                    return (T) new WalletViewModel(app.chatServiceProvider.get(), app.subscriptionRepositoryProvider.get(),
                            app.obbeVioRepositoryProvider.get(), app.creditsRepositoryProvider.get(), app.editorialRepositoryProvider.get(),
                            app.analyticsProvider.get(), app.sessionRepositoryProvider.get(), new DebugOptions(app.context()), app.context(),
                            AuthModuleProvider.buildType);
                case "app.obbeVio.ObbeVioListViewModel":
                    return (T) new ObbeVioListViewModel(app.obbeVioRepositoryProvider.get(), app.analyticsProvider.get());
                case "app.compose.LoginViewModel":
                    return (T) new app.compose.LoginViewModel(app.chatServiceProvider.get(), AuthModuleProvider.buildType, app.authRepositoryProvider.get());
                case "account.ui.UserInfoViewModel":
                    return (T) new UserInfoViewModel(app.sessionRepositoryProvider.get(), AuthModuleProvider.buildType);
                case "app.promo.RedeemPromoCodeViewModel":
                    return (T) new RedeemPromoCodeViewModel(app.creditsRepositoryProvider.get(), app.interactionSettingsProvider.get());
                case "app.credits.transfer.CreditTransferViewModel":
                    return (T) new CreditTransferViewModel(app.creditsRepositoryProvider.get());
                case "app.affiliation.AffiliationViewModel":
                    return (T) new AffiliationViewModel(app.affiliationSettingsStoreProvider.get(), app.creditsRepositoryProvider.get(),
                            app.affiliationCodeRepositoryProvider.get());
                // The obbeVioId and obbeVioGroupId arguments are read as they are, and a missing
                // key gives null. Only the draft's directory resolver is passed, not the draft
                // itself. When the route has no draftId and the flow has no drafts, draft creates
                // one just to supply that resolver.
                case "app.aianalysis.AnalysisViewModel":
                    return (T) new AnalysisViewModel(app.obbeVioRepositoryProvider.get(), handle.get("obbeVioId"), handle.get("obbeVioGroupId"),
                            draft(app, handle).getDirectoryResolver(), app.pathResolverProvider.get(),
                            app.fileUploaderProvider.get(), app.draftStoreProvider.get());
                // Needs no draft. The ImageFileChecker is built for this view model from the
                // application context and path resolver.
                case "app.files3.LinkViewModel":
                    return (T) new LinkViewModel(handle.get("obbeVioId"), handle.get("obbeVioGroupId"), app.pathResolverProvider.get(),
                            app.fileUploaderProvider.get(), new ImageFileChecker(app.context(), app.pathResolverProvider.get()));
                case "app.formscreen.ImageCaptureStore":
                    return (T) new ImageCaptureStore(handle.get("obbeVioId"), handle.get("obbeVioGroupId"),
                            draft(app, handle).getDirectoryResolver(), app.pathResolverProvider.get(),
                            app.fileUploaderProvider.get());
                // draft is called once and reused, so the draft and its directory resolver belong
                // to the same draft. Two separate calls on a flow with no drafts would each reach
                // createDraft and could return different drafts.
                case "acquisition.AcquisitionsFlowViewModel": {
                    DraftRepository draft = draft(app, handle);
                    return (T) new AcquisitionsFlowViewModel(handle.get("obbeVioId"), handle.get("obbeVioGroupId"), draft,
                            app.chatServiceProvider.get(), app.timeSourceProvider.get(), app.pathResolverProvider.get(),
                            draft.getDirectoryResolver(), app.obbeVioRepositoryProvider.get());
                }
                // Receives the draft itself but not its resolver, plus only the obbeVioId
                // argument.
                case "app.acquisition.AcquisitionViewModel":
                    return (T) new AcquisitionViewModel(handle.get("obbeVioId"), draft(app, handle), app.obbeVioRepositoryProvider.get());
                // Same single-draft-call rule as the acquisitions flow case, so the draft and its
                // resolver stay paired.
                case "app.acquisition.ui2.AcquisitionSummaryViewModel": {
                    DraftRepository draft = draft(app, handle);
                    return (T) new AcquisitionSummaryViewModel(handle.get("obbeVioId"), handle.get("obbeVioGroupId"), draft,
                            app.obbeVioRepositoryProvider.get(), app.pathResolverProvider.get(), draft.getDirectoryResolver());
                }
                // Here draft is called inline because only its resolver is passed, so no second
                // call needs to match it.
                case "app.form2.ObbeVioViewModel":
                    return (T) new ObbeVioViewModel(handle.get("obbeVioId"), handle.get("obbeVioGroupId"), app.timeSourceProvider.get(),
                            app.pathResolverProvider.get(), draft(app, handle).getDirectoryResolver(), app.chatServiceProvider.get(),
                            app.obbeVioRepositoryProvider.get());
                case "app.certification3.CertificationNotesViewModel":
                    return (T) new CertificationNotesViewModel(app.pageRepositoryProvider.get());
                case "app.certification2.CertificationNameViewModel":
                    return (T) new CertificationNameViewModel(app.pageRepositoryProvider.get());
                case "app.ui.pathpicker.PathPickerViewModel":
                    return (T) new PathPickerViewModel(app.pathResolverProvider.get());
                case "app.cloudsync.SyncViewModel":
                    return (T) new SyncViewModel(app.networkMonitorProvider.get(), app.pageRepositoryProvider.get(),
                            app.workManagerProvider.get(), app.interactionSettingsProvider.get());
                // A different class from the imported cloudsync SyncViewModel, so it is written
                // with its full name. Its CertificationMapper and DraftsRepository are new objects
                // for this view model alone.
                case "app.archive.ui.SyncViewModel":
                    return (T) new app.archive.ui.SyncViewModel(app.pageRepositoryProvider.get(),
                            new app.cache.cleanup.CertificationMapper(app.draftStoreProvider.get(), app.pageRepositoryProvider.get(), app.timeSourceProvider.get(),
                                    app.obbeVioRepositoryProvider.get(), app.reportUploadDataProvider.get()),
                            new app.ui.compose.DraftsRepository(app.workManagerProvider.get()), app.workManagerProvider.get());
                // Gets its own DraftsRepository and CertificationMapper, separate from those of
                // the archive SyncViewModel. The NetworkStatusCollector wraps the network monitor
                // provider that cloudsync's SyncViewModel reads directly.
                case "app.ui.compose.SyncStateViewModel":
                    return (T) new app.ui.compose.SyncStateViewModel(app.pageRepositoryProvider.get(), app.pathResolverProvider.get(),
                            new app.ui.compose.DraftsRepository(app.workManagerProvider.get()), app.workManagerProvider.get(), app.context().getContentResolver(),
                            new app.cache.cleanup.CertificationMapper(app.draftStoreProvider.get(), app.pageRepositoryProvider.get(), app.timeSourceProvider.get(),
                                    app.obbeVioRepositoryProvider.get(), app.reportUploadDataProvider.get()),
                            app.analyticsProvider.get(), app.reportUploadDataProvider.get(), new app.cloudsync.NetworkStatusCollector(app.networkMonitorProvider.get()),
                            app.interactionSettingsProvider.get(), app.policyRepositoryProvider.get(), app.chatServiceProvider.get());
                case "app.certification4.CertificationSettingsViewModel":
                    return (T) new CertificationSettingsViewModel(app.certificationSettingsProvider.get());
                // A bad route fails when the view model is created. A missing
                // encodedRelativeFilePath or source gives null to decode or valueOf, which throws
                // NullPointerException. Malformed Base64 or a source that is not a RootDirectory
                // name throws IllegalArgumentException.
                case "app.flow.menu.FilePreviewViewModel":
                    // The route's path argument is URL-safe Base64, as for the report preview; source names a RootDirectory.
                    return (T) new FilePreviewViewModel(
                            Paths.get(new String(Base64.decode(handle.<String>get("encodedRelativeFilePath"), Base64.URL_SAFE), StandardCharsets.UTF_8)),
                            FileData.RootDirectory.valueOf(handle.get("source")), app.pathResolverProvider.get(), app.context().getContentResolver());
                // The draft is not resolved through draft here: draftId is passed as read, so it
                // is null when absent. The handle itself is also passed, so the view model can
                // read route state beyond these two arguments.
                case "app.drafts.DraftEditorViewModel":
                    return (T) new DraftEditorViewModel(app.context(), handle.get("obbeVioId"), handle.get("draftId"), app.draftDeleterProvider.get(),
                            app.chatServiceProvider.get(), app.draftStoreProvider.get(), handle, app.obbeVioRepositoryProvider.get(),
                            app.analyticsProvider.get(), app.fenleLiaProvider.get(), app.timeSourceProvider.get(), app.pathResolverProvider.get(),
                            new ImageFileChecker(app.context(), app.pathResolverProvider.get()), app.policyRepositoryProvider.get(),
                            app.authRepositoryProvider.get());
                // Its WorkspaceFetcher is a new instance, not the one built for the auth3
                // AuthViewModel.
                case "app.workspaces.WorkspaceViewModel":
                    return (T) new app.workspaces.WorkspaceViewModel(app.chatServiceProvider.get(),
                            new WorkspaceFetcher(app.firebaseAuthApiProvider.get(), app.chatServiceProvider.get()),
                            app.certificationDaoProvider.get(), app.authRepositoryProvider.get());
                // Same single-draft-call rule: the draft and its directory resolver come from one
                // draft call.
                case "app.acquisition.ui.ObbeVioFormViewModel": {
                    DraftRepository draft = draft(app, handle);
                    return (T) new ObbeVioFormViewModel(handle.get("obbeVioId"), draft, app.pathResolverProvider.get(), draft.getDirectoryResolver(),
                            app.analyticsProvider.get(), app.fenleLiaProvider.get(), app.policyRepositoryProvider.get(),
                            app.chatServiceProvider.get(), app.obbeVioRepositoryProvider.get());
                }
                // This one reads obbeVioId and a draft from the route. The app.otp OtpViewModel in
                // the next case reads nothing from the route.
                case "app.otp2.OtpViewModel":
                    return (T) new OtpViewModel(app.obbeVioRepositoryProvider.get(), app.fenleLiaProvider.get(), handle.get("obbeVioId"),
                            draft(app, handle));
                case "app.otp.OtpViewModel":
                    return (T) new app.otp.OtpViewModel(app.obbeVioRepositoryProvider.get(), app.fenleLiaProvider.get());
                // Takes a draft chosen by draft, which creates one when the route names no draftId
                // and its flow has none. SmsTemplates is built new each time.
                case "app.camera.permission.FeaViewModel":
                    return (T) new FeaViewModel(draft(app, handle), app.timeRepositoryProvider.get(), app.timeSourceProvider.get(),
                            new SmsTemplates(), app.priceRepositoryProvider.get());
                // The fused location client is obtained from the application context, so it is not
                // tied to any activity.
                case "app.location.LocationCardViewModel":
                    return (T) new LocationCardViewModel(new LocationClientHolder(LocationServices.getFusedLocationProviderClient(app.context())));
                // Reads the running package's own package info and rethrows NameNotFoundException
                // unchecked. The version code is cast to int. getLongVersionCode puts
                // versionCodeMajor in the high 32 bits, so major 1 with code 42 gives 4294967338,
                // and the cast keeps 42.
                case "debug.menu.SettingsViewModel": {
                    PackageInfo info;
                    try {
                        info = app.context().getPackageManager().getPackageInfo(app.context().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    return (T) new SettingsViewModel(info.versionName, (int) PackageInfoCompat.getLongVersionCode(info),
                            app.appConfigSourceProvider.get(), app.chatServiceProvider.get(),
                            ApplicationComponent2.createSyncConfig(app), AuthModuleProvider.buildType);
                }
                case "app.backup.ProfileViewModel":
                    return (T) new ProfileViewModel(app.appConfigSourceProvider.get(), app.interactionSettingsProvider.get(),
                            app.chatServiceProvider.get(), app.sessionRepositoryProvider.get(), app.creditsRepositoryProvider.get(),
                            app.subscriptionRepositoryProvider.get(), AuthModuleProvider.buildType, app.analyticsProvider.get(),
                            app.backupHandlerProvider.get());
                case "app.account.signin.SignInViewModel":
                    return (T) new app.account.signin.SignInViewModel(app.firebaseAuthApiProvider.get(), app.sessionRepositoryProvider.get(),
                            app.authRepositoryProvider.get());
                // The SupportMessageSubmitter is built new for each search view model, over the
                // object from the API provider.
                case "app.search.SearchViewModel":
                    return (T) new app.search.SearchViewModel(new valraTro.SupportMessageSubmitter(app.obbeVioApiProvider.get()));
                // As with the image screens, only the draft's directory resolver is passed.
                case "app.form.DocumentDownloader":
                    return (T) new app.form.DocumentDownloader(handle.get("obbeVioId"), app.obbeVioApiProvider.get(),
                            draft(app, handle).getDirectoryResolver(), app.pathResolverProvider.get(), app.timeSourceProvider.get());
                case "app.credits.ui.WalletScreenViewModel":
                    return (T) new app.credits.ui.WalletScreenViewModel(app.creditsRepositoryProvider.get(),
                            app.subscriptionRepositoryProvider.get(), app.creditsBillingRepositoryProvider.get(),
                            app.subscriptionBillingManagerProvider.get());
                case "app.address.acquisition.SearchFormState":
                    return (T) new app.address.acquisition.SearchFormState();
                // The CodeServiceHolder is new for each view model. The export provider is the
                // same one ServiceInjector uses for the screen-capture service.
                case "app.screenrecord.ScreenRecordViewModel":
                    return (T) new app.screenrecord.ScreenRecordViewModel(app.exportProvider.get(), new app.codes.CodeServiceHolder(),
                            app.timeSourceProvider.get());
                case "app.billing3.PaywallViewModel":
                    return (T) new app.billing3.PaywallViewModel(app.appConfigSourceProvider.get(), app.subscriptionBillingManagerProvider.get(),
                            app.creditsBillingRepositoryProvider.get(), app.affiliationCodeRepositoryProvider.get(), app.reportUploadDataProvider.get(),
                            app.analyticsProvider.get(), app.affiliationSettingsStoreProvider.get(), app.subscriptionRepositoryProvider.get());
                case "app.highlight2.SubscriptionPurchaseViewModel":
                    return (T) new app.highlight2.SubscriptionPurchaseViewModel(app.subscriptionBillingManagerProvider.get(), app.subscriptionRepositoryProvider.get());
                // mediaStoreProvider is the same provider that ServiceInjector uses for the audio
                // recorder service.
                case "app.audio.recorder.WaveformViewModel":
                    return (T) new app.audio.recorder.WaveformViewModel(app.mediaStoreProvider.get(), new app.audio.recorder.AudioWaveImageGenerator());
                // One draft call feeds both the exporter's directory resolver and the view model,
                // keeping them on the same draft. Package info and the int version code are read
                // as in the settings case. A new OkHttpClient is created for each report preview
                // view model.
                case "app.report.ReportPreviewViewModel": {
                    DraftRepository draft = draft(app, handle);
                    PackageInfo info;
                    try {
                        info = app.context().getPackageManager().getPackageInfo(app.context().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    app.report2.ReportExporter exporter = new app.report2.ReportExporter(app.context(),
                            new app.lifecycle2.EnvironmentDetails(app.context(), new okhttp3.OkHttpClient(), network.ObbeVioClient.INSTANCE.getApiKey(), app.timeSourceProvider.get()),
                            app.pathResolverProvider.get(), draft.getDirectoryResolver(), app.sessionRepositoryProvider.get(), app.chatServiceProvider.get(),
                            app.authRepositoryProvider.get(), info.versionName, (int) PackageInfoCompat.getLongVersionCode(info));
                    return (T) new app.report.ReportPreviewViewModel(handle.get("obbeVioId"), draft, exporter,
                            new app.report2.ReportExportService(app.reportRendererProvider.get(), app.pathResolverProvider.get(), app.timeSourceProvider.get(),
                                    app.chatServiceProvider.get(), app.context()),
                            new app.report2.ReportCertifier(app.context(), app.pageRepositoryProvider.get(), app.chatServiceProvider.get(),
                                    app.sessionRepositoryProvider.get(), app.creditsRepositoryProvider.get(), app.subscriptionRepositoryProvider.get(),
                                    app.draftStoreProvider.get(), app.fenleLiaProvider.get(), app.reportUploadDataProvider.get()),
                            app.pathResolverProvider.get(), app.workManagerProvider.get(), app.authRepositoryProvider.get(), app.chatServiceProvider.get(),
                            app.creditsBillingRepositoryProvider.get(), new app.report2.StatusCodeFetcher(app.obbeVioApiProvider.get()),
                            app.affiliationCodeRepositoryProvider.get(), app.obbeVioRepositoryProvider.get(), app.policyRepositoryProvider.get(),
                            app.reportUploadDataProvider.get(), app.creditsRepositoryProvider.get(), app.subscriptionRepositoryProvider.get(),
                            app.affiliationSettingsStoreProvider.get());
                }
                // Reached only for a name without a case; the AssertionError carries that name.
                default:
                    throw new AssertionError(this.name);
            }
        }

        /**
         * The route's draft: its "draftId", else one of the drafts of its "obbeVioId" flow, or a
         * new one when the flow has none.
         */
        private static DraftRepository draft(ApplicationComponent2 app, SavedStateHandle handle) {
            // One store serves every lookup below within a single call.
            DraftStore drafts = app.draftStoreProvider.get();
            String draftId = handle.get("draftId");
            // An explicit draftId takes priority even when obbeVioId is also present. Whatever
            // getDraft returns for that id is passed on unchanged.
            if (draftId != null) return drafts.getDraft(draftId);
            String obbeVioId = handle.get("obbeVioId");
            // When the route has no obbeVioId, both the group lookup and any createDraft call
            // receive null.
            List<DraftRepository> found = drafts.getDraftsInGroup(obbeVioId);
            // Example: if the flow holds drafts d1 and d2, d1 is returned. An empty list creates a
            // new draft for the flow, so separate calls on an empty flow can each create one.
            return found.isEmpty() ? drafts.createDraft(obbeVioId) : found.get(0);
        }
    }
}
