/*
 * Base activity that lazily creates one Hilt activity-component manager and triggers injection
 * once the context is available. It also routes view-model creation through the generated
 * component's factory. onCreate picks up the retained saved-state holder and gives it creation
 * extras when it has none. onDestroy clears that holder.
 */
package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends FragmentActivity implements GeneratedComponentManager {

    public SavedStateHandleHolder componentHolder;
    /**
     * volatile so that the unlocked null check in getComponentManager sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject so that a repeated context-available callback does not inject a second time.
     */
    public boolean injected = false;

    public BaseActivity() {
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Combines the platform default factory with this component's key map and view-model
        // component. A null default factory throws before any wrapper is built.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: only the first caller creates the manager under the lock, and
        // later calls return without locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ComponentMarker component = (ComponentMarker) generatedComponent();
            LocalizedBaseActivity activity = (LocalizedBaseActivity) this;
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application provides generated components. Otherwise
        // componentHolder stays null and onDestroy skips clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The retained view-model keeps the holder across configuration changes, so it
            // outlives this activity instance.
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            // A holder that has no extras yet is given this activity's default view-model creation
            // extras before anything builds a SavedStateHandle from it.
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder. Clearing drops what the holder kept for this
        // activity instance.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }
}
