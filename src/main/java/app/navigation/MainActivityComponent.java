/*
 * Activity component that injects the main, init and maintenance activities from application-wide
 * providers. It also supplies the activity's view-model factory. Both the key map and the provider
 * map built by ViewModelCImpl come from ViewModelCImpl.VIEW_MODELS. A name added there becomes a
 * key here and a provider there in one step.
 */
package app.navigation;

import auth.AuthModuleProvider;
import app.build.BuildType;
import com.google.common.collect.ImmutableMap;
import com.zendaren.android.MainActivity;
import com.zendaren.android.maintenance.MaintenanceActivity;
import com.zendaren.android.navigation.init.InitActivity;
import config.ConfigModule;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import deeplink.DeeplinkPathMapper;
import java.util.Map;

public final class MainActivityComponent extends MainComponent {
    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public static final class SwitchingProviderIds {
        public static final int PROVIDER_ID = 0;
    }

    public MainActivityComponent(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }

    @Override
    public final void injectMaintenanceActivity(MaintenanceActivity maintenanceActivity) {
        maintenanceActivity.logger = this.appComponent.reportUploadDataProvider.get();
    }

    @Override
    public final void injectInitActivity(InitActivity initActivity) {
        ApplicationComponent2 applicationComponent2 = this.appComponent;
        initActivity.biometricsHelper = ApplicationComponent2.createSyncConfig(applicationComponent2);
        initActivity.logger = applicationComponent2.reportUploadDataProvider.get();
        initActivity.appConfig = applicationComponent2.appConfigSourceProvider.get();
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        ApplicationComponent2 applicationComponent2 = this.appComponent;
        ConfigModule configModule = applicationComponent2.configModule;
        BuildType buildType = AuthModuleProvider.buildType;
        // checkNotNullFromProvides throws if the static build type is still null. Activity
        // injection then fails at once instead of storing a null.
        Preconditions.checkNotNullFromProvides(buildType);
        // A new mapper for each injected activity.
        mainActivity.deeplinkPathMapper = new DeeplinkPathMapper();
        Preconditions.checkNotNullFromProvides(buildType);
        mainActivity.unusedHelper = buildType;
        mainActivity.biometricsHelper = ApplicationComponent2.createSyncConfig(applicationComponent2);
        mainActivity.unusedState = applicationComponent2.userSessionProvider.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The key map tells the Hilt factory which classes this component creates. The new
        // ViewModelCImpl is the prototype from which a per-view-model copy holding the
        // SavedStateHandle is made.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCImpl(this.appComponent, this.retainedComponent));
    }

    @Override
    public final ViewModelCImpl getViewModelComponentBuilder() {
        // A new builder on each call. Its savedStateHandle call then makes a further copy that
        // holds the handle.
        return new ViewModelCImpl(this.appComponent, this.retainedComponent);
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // One key per view model that ViewModelCImpl creates, named by its binary class name.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(ViewModelCImpl.VIEW_MODELS.length);
        for (String viewModel : ViewModelCImpl.VIEW_MODELS) {
            builder.put(viewModel, Boolean.TRUE);
        }
        // The map is rebuilt on every call and wrapped in a new lazy class-keyed view each time.
        return LazyClassKeyMap.of(builder.build());
    }
}
