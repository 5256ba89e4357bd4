package app.navigation;

import android.app.Application;
import android.os.SystemClock;

import appcheck.AppCheckModule;
import archive.ArchiveModule;
import barcode.BarcodeScanning;
import com.zendaren.android.ZendaRenApplication;
import config.ConfigModule;
import config.ContextHolder;
import crypto.CryptoModule;
import firebase.FirebaseModule;
import generated.GeneratedComponentManager;
import io.sentry.android.core.M_2;
import io.sentry.android.core.performance.AppStartMetrics;
import io.sentry.android.core.performance.TimeSpan;
import managers.ApplicationComponentManager;
import modules.LifecycleModule;
import app.pdf.resources.PdfResourceLoader;
import remoteconfig.RemoteConfigModule;
import signout.SignOutModule;
import sync.SyncModule;
import app.text.util.StringInterleaver;
import worker.WorkerModule;

public abstract class BaseApplication extends Application implements GeneratedComponentManager {

    /**
     * The manager builds the component lazily from these modules; the lifecycle module receives
     * this application.
     */
    public final ApplicationComponentManager componentSupplier =
            new ApplicationComponentManager(new Object() {
                public final ApplicationComponent2 get() {
                    return new ApplicationComponent2(new FirebaseModule(),
                            new LifecycleModule(BaseApplication.this),
                            new ConfigModule(),
                            new ContextHolder(),
                            new SignOutModule(),
                            new PdfResourceLoader(),
                            new AppCheckModule(),
                            new WorkerModule(),
                            new SyncModule(),
                            new ArchiveModule(),
                            new CryptoModule(),
                            new BarcodeScanning(),
                            new RemoteConfigModule(),
                            new StringInterleaver());
                }
            });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentSupplier.generatedComponent();
    }

    @Override
    public void onCreate() {
        AppStartMetrics metrics = AppStartMetrics.j;
        // Uptime is read first so the start stamp is taken as early as possible.
        long uptimeMillis = SystemClock.uptimeMillis();
        // Stamps the start of application creation once.
        TimeSpan applicationOnCreate = AppStartMetrics.b().d;
        // The zero check keeps the first stamp if onCreate is entered again.
        if (applicationOnCreate.c == 0L) {
            applicationOnCreate.c(uptimeMillis);
            M_2.g();
        }
        // Injection runs before super.onCreate so injected fields are ready for anything that call
        // triggers; the flag stops a second injection.
        if (!injected) {
            injected = true;
            ((AppInjector) componentSupplier.generatedComponent()).injectApplication((ZendaRenApplication) this);
        }
        super.onCreate();
        // Runs after super.onCreate, so it sees a fully created application.
        AppStartMetrics.c(this);
    }
}
