package app.navigation;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zendaren.android.navigation.init.NavigationViewModel;

import java.util.Map;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import landing.LandingViewModel;
import account.ui.UserInfoViewModel;
import app.promo.RedeemPromoCodeViewModel;
import app.credits.transfer.CreditTransferViewModel;
import auth.AuthModuleProvider;

/**
 * Carries the application and retained components into view-model creation and holds no other
 * state. HiltViewModelFactory uses it both as the builder and as the built component: no view
 * model here reads its SavedStateHandle.
 */
public final class ViewModelCImpl extends ServiceComponent implements ViewModelComponentBuilder {
    /**
     * Binary class names of the view models this component creates; a name's index is the id its
     * provider switches on. A view model is added with its name here and its case in
     * SwitchingProvider.get.
     */
    public static final String[] VIEW_MODELS = {
            "com.zendaren.android.navigation.init.NavigationViewModel",
            "landing.LandingViewModel",
            "account.ui.UserInfoViewModel",
            "app.promo.RedeemPromoCodeViewModel",
            "app.credits.transfer.CreditTransferViewModel",
    };

    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ViewModelCImpl(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelCImpl savedStateHandle(SavedStateHandle handle) {
        return this;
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
        for (int id = 0; id < VIEW_MODELS.length; id++) {
            builder.put(VIEW_MODELS[id], new SwitchingProvider<>(this.appComponent, id));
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
        public final ApplicationComponent2 appComponent;
        public final int id;

        public SwitchingProvider(ApplicationComponent2 applicationComponent2, int id) {
            this.appComponent = applicationComponent2;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            ApplicationComponent2 app = this.appComponent;
            switch (this.id) {
                case 0:
                    return (T) new NavigationViewModel(app.firebaseAuthApiProvider.get(), app.stateHolderProvider.get(),
                            app.authRepositoryProvider.get(), app.chatServiceProvider.get(), app.localeSyncerProvider.get());
                case 1:
                    return (T) new LandingViewModel(app.analyticsProvider.get(), app.authRepositoryProvider.get(),
                            app.appLinksProvider.get(), app.remoteConfigSourceProvider.get());
                case 2:
                    return (T) new UserInfoViewModel(app.sessionRepositoryProvider.get(), AuthModuleProvider.buildType);
                case 3:
                    return (T) new RedeemPromoCodeViewModel(app.creditsRepositoryProvider.get(), app.interactionSettingsProvider.get());
                case 4:
                    return (T) new CreditTransferViewModel(app.creditsRepositoryProvider.get());
                default:
                    throw new AssertionError(this.id);
            }
        }
    }
}
