/*
 * Application base that owns the single application component, injects the application once, and
 * gives WorkManager the component's worker factory. The component is built on first request from
 * the feature modules passed to ApplicationComponent2. onCreate records app-start timing with
 * Sentry's metrics around the injection and super.onCreate.
 */
package app.navigation;

import android.app.Application;
import android.os.SystemClock;
import androidx.work.Configuration;

import appcheck.AppCheckModule;
import archive.ArchiveModule;
import barcode.BarcodeScanning;
import com.zendaren.android.ZendaRenApplication;
import config.ConfigModule;
import config.ContextHolder;
import crypto.CryptoModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import firebase.FirebaseModule;
import io.sentry.android.core.performance.AppStartMetrics;
import io.sentry.android.core.performance.TimeSpan;
import app.pdf.resources.PdfResourceLoader;
import remoteconfig.RemoteConfigModule;
import signout.SignOutModule;
import sync.SyncModule;
import app.text.util.StringInterleaver;
import worker.WorkerModule;

public abstract class BaseApplication extends Application implements GeneratedComponentManager, Configuration.Provider {

    /**
     * ApplicationComponentManager calls this supplier once and caches the result. Every
     * generatedComponent call, here and in getWorkManagerConfiguration, therefore reaches the same
     * ApplicationComponent2.
     */
    public final ApplicationComponentManager componentSupplier =
            new ApplicationComponentManager(new ComponentSupplier() {
                public final ApplicationComponent2 get() {
                    return new ApplicationComponent2(new FirebaseModule(),
                            new ApplicationContextModule(BaseApplication.this),
                            new ConfigModule(),
                            new ContextHolder(),
                            new SignOutModule(),
                            PdfResourceLoader.INSTANCE,
                            new AppCheckModule(),
                            new WorkerModule(),
                            new SyncModule(),
                            new ArchiveModule(),
                            new CryptoModule(),
                            new BarcodeScanning(),
                            new RemoteConfigModule(),
                            StringInterleaver.INSTANCE);
                }
            });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentSupplier.generatedComponent();
    }

    @Override
    public void onCreate() {
        AppStartMetrics metrics = AppStartMetrics.getInstance();
        // Read before injection, so the recorded start time covers component creation and
        // injection.
        long uptimeMillis = SystemClock.uptimeMillis();
        // Stamps the start of application creation once.
        TimeSpan applicationOnCreate = metrics.getApplicationOnCreateTimeSpan();
        if (applicationOnCreate.hasNotStarted()) {
            applicationOnCreate.setStartedAt(uptimeMillis);
            // Tied to the first start stamp, so the foreground check is registered at most once.
            metrics.registerApplicationForegroundCheck(this);
        }
        // Injection runs before super.onCreate and the post-create timing call, so injected fields
        // are already set when they run.
        if (!injected) {
            injected = true;
            ((AppInjector) componentSupplier.generatedComponent()).injectApplication((ZendaRenApplication) this);
        }
        super.onCreate();
        // Called after injection and super.onCreate, so the post-create mark includes both.
        AppStartMetrics.onApplicationPostCreate(this);
    }

    /**
     * WorkManager builds the app's workers through the component's factory, which hands each its
     * repositories.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Each call builds a new Configuration, but the worker factory comes from the provider of
        // the shared application component.
        return new Configuration.Builder()
                .setWorkerFactory(((ApplicationComponent2) componentSupplier.generatedComponent()).workerFactoryProvider.get())
                .build();
    }
}
