package app.navigation;

import app.aianalysis.AnalysisViewModel;
import app.aianalysis.ImageFileChecker;
import app.files3.LinkViewModel;
import app.formscreen.ImageCaptureStore;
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
import auth.AuthModuleProvider;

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
            "app.workspaces.WorkspaceViewModel",
            "debug.menu.SettingsViewModel",
            "app.backup.ProfileViewModel",
    };

    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public SavedStateHandle savedStateHandle;

    public ViewModelCImpl(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelCImpl savedStateHandle(SavedStateHandle handle) {
        ViewModelCImpl component = new ViewModelCImpl(this.appComponent, this.retainedComponent);
        component.savedStateHandle = handle;
        return component;
    }

    @Override
    public final ViewModelCImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        return this;
    }

    /**
     * Keyed by class name; LazyClassKeyMap resolves the names only on lookup.
     */
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(VIEW_MODELS.length);
        for (String name : VIEW_MODELS) {
            builder.put(name, new SwitchingProvider<>(this, name));
        }
        return LazyClassKeyMap.of(builder.build());
    }

    /**
     * No view model here uses assisted injection, so this map is always empty.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return ImmutableMap.of();
    }

    /**
     * Unscoped: every get() constructs a new view model. Keeping one instance per screen is left
     * to the ViewModel store that calls the map.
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
            switch (this.name) {
                case "com.zendaren.android.navigation.init.NavigationViewModel":
                    return (T) new NavigationViewModel(app.firebaseAuthApiProvider.get(), app.stateHolderProvider.get(),
                            app.authRepositoryProvider.get(), app.chatServiceProvider.get(), app.localeSyncerProvider.get());
                case "landing.LandingViewModel":
                    return (T) new LandingViewModel(app.analyticsProvider.get(), app.authRepositoryProvider.get(),
                            app.appLinksProvider.get(), app.remoteConfigSourceProvider.get());
                case "app.certification.CyneVelViewModel":
                    return (T) new CyneVelViewModel(app.obbeVioRepositoryProvider.get(), app.priceRepositoryProvider.get());
                case "acquisition.ui.FilterViewModel":
                    return (T) new FilterViewModel(app.context(), app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get(),
                            new PresetSource(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get()),
                            new ObbeVioSourceHolder(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get(), app.policyRepositoryProvider.get()),
                            new CynevelSource(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get(), AuthModuleProvider.buildType),
                            new CategorySource(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get()),
                            app.creditsRepositoryProvider.get(), app.subscriptionRepositoryProvider.get(),
                            new WorkspaceCyneVelSourceHolder(app.obbeVioRepositoryProvider.get(), app.chatServiceProvider.get()),
                            TrueFlowsKeyKt.trueFlowsKeyOf(handle.get("cynevelFilter")), app.analyticsProvider.get(), AuthModuleProvider.buildType);
                case "app.login.LoginViewModel":
                    return (T) new LoginViewModel(app.firebaseAuthApiProvider.get());
                case "app.login2.AuthViewModel":
                    return (T) new app.login2.AuthViewModel(app.firebaseAuthApiProvider.get());
                case "app.login2.MfaVerifier":
                    return (T) new MfaVerifier(app.firebaseAuthApiProvider.get(), app.analyticsProvider.get());
                case "app.login3.LoginSAMLViewModel":
                    return (T) new LoginSAMLViewModel(app.firebaseAuthApiProvider.get());
                case "app.auth3.AuthViewModel":
                    return (T) new AuthViewModel(app.firebaseAuthApiProvider.get(),
                            new WorkspaceFetcher(app.firebaseAuthApiProvider.get(), app.chatServiceProvider.get()),
                            app.reportUploadDataProvider.get(), app.authRepositoryProvider.get());
                case "app.auth3.SignupUseCase":
                    return (T) new SignupUseCase(app.authRepositoryProvider.get(), app.firebaseAuthApiProvider.get());

                case "fenlelia.LoggerDelegate":
                    return (T) new LoggerDelegate(app.fenleLiaProvider.get());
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
                case "app.aianalysis.AnalysisViewModel":
                    return (T) new AnalysisViewModel(app.obbeVioRepositoryProvider.get(), handle.get("obbeVioId"), handle.get("obbeVioGroupId"),
                            app.draftStoreProvider.get().getDraft(handle.get("draftId")).getDirectoryResolver(), app.pathResolverProvider.get(),
                            app.fileUploaderProvider.get(), app.draftStoreProvider.get());
                case "app.files3.LinkViewModel":
                    return (T) new LinkViewModel(handle.get("obbeVioId"), handle.get("obbeVioGroupId"), app.pathResolverProvider.get(),
                            app.fileUploaderProvider.get(), new ImageFileChecker(app.context(), app.pathResolverProvider.get()));
                case "app.formscreen.ImageCaptureStore":
                    return (T) new ImageCaptureStore(handle.get("obbeVioId"), handle.get("obbeVioGroupId"),
                            app.draftStoreProvider.get().getDraft(handle.get("draftId")).getDirectoryResolver(), app.pathResolverProvider.get(),
                            app.fileUploaderProvider.get());
                case "app.workspaces.WorkspaceViewModel":
                    return (T) new app.workspaces.WorkspaceViewModel(app.chatServiceProvider.get(),
                            new WorkspaceFetcher(app.firebaseAuthApiProvider.get(), app.chatServiceProvider.get()),
                            app.certificationDaoProvider.get(), app.authRepositoryProvider.get());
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
                default:
                    throw new AssertionError(this.name);
            }
        }
    }
}
