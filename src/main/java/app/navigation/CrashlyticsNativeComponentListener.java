/*
 * Lets one object fill two callback roles. As a Firebase deferred handler, it forwards the
 * provider to the Crashlytics native-component proxy. As a task success listener, it passes the
 * result to a TaskSuccessCallback. The stored object must have the type that the used role casts
 * it to, or the cast throws.
 */
package app.navigation;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.zendaren.android.MainActivity;

public final class CrashlyticsNativeComponentListener implements OnSuccessListener, Deferred.DeferredHandler {
    public final Object proxy;

    public CrashlyticsNativeComponentListener(Object obj) {
        this.proxy = obj;
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.proxy, provider);
    }

    @Override
    public void onSuccess(Object obj) {
        int code = MainActivity.defaultCode;
        ((TaskSuccessCallback) this.proxy).invoke(obj);
    }
}
