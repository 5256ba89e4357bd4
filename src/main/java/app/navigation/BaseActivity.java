package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import entry.EntryPointAccess;
import generated.GeneratedComponentManager;
import host.HostActivity;
import kotlin.jvm.internal.Reflection;
import managers.ActivityComponentManager;
import managers.ActivityRetainedFactory;
import managers.ActivityRetainedLifecycle;
import managers.ComponentHolder;
import viewmodel.QualifierKey;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactoryEntryPoint;

/**
 * Base for activities that look up a component; one manager is created lazily and reused by every
 * lookup on this instance.
 */
public abstract class BaseActivity extends FragmentActivity implements GeneratedComponentManager {

    public ComponentHolder componentHolder;
    /**
     * volatile is required so the double-checked creation below publishes a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on first run so a repeated context-available callback injects nothing.
     */
    public boolean injected = false;

    public BaseActivity() {
        // Registered in the constructor so injection happens before any onCreate logic.
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Combines the platform default factory with this component's key map and view-model
        // component.
        ViewModelFactory hiltFactory = ((ViewModelFactoryEntryPoint) EntryPointAccess.get(
                ViewModelFactoryEntryPoint.class, this)).viewModelFactory();
        // A null default factory throws here before any wrapper is built.
        Objects.requireNonNull(factory);
        return new QualifierKey(hiltFactory.keyMap, factory, hiltFactory.viewModelImpl);
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked read skips the lock once the manager exists; the second check stops two
        // threads from both creating one.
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
        // The retained holder is fetched only when the application itself holds a component.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityRetainedLifecycle retainedLifecycle = getComponentManager().retainedLifecycle;
            HostActivity activity = retainedLifecycle.owner;
            ActivityRetainedFactory factory = new ActivityRetainedFactory(retainedLifecycle.activity);
            // The view-model store keeps this view-model across configuration changes, so the
            // holder outlives this activity instance.
            ActivityRetainedLifecycle.ActivityRetainedViewModel viewModel =
                    (ActivityRetainedLifecycle.ActivityRetainedViewModel) new ViewModelProvider(
                            activity.getViewModelStore(), factory,
                            activity.getDefaultViewModelCreationExtras())
                    .get(Reflection.a(ActivityRetainedLifecycle.ActivityRetainedViewModel.class));
            componentHolder = viewModel.holder;
            // Extras are set only when missing, so a recreated activity reuses the ones already
            // stored.
            if (componentHolder.extras == null) {
                componentHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            // Clears extras so the retained holder keeps no creation extras from a destroyed
            // activity.
            componentHolder.extras = null;
        }
    }
}
