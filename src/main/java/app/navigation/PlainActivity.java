/*
 * Activity base that injects through MainActivityInjector. The casts require the instance to be a
 * MainActivity.
 */
package app.navigation;

import com.zendaren.android.MainActivity;

public abstract class PlainActivity extends LocalizedBaseActivity {

    public boolean injected2 = false;

    public PlainActivity() {
        addOnContextAvailableListener(new PlainActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // Its own flag turns later context callbacks into no-ops, so the fields are injected once.
        if (!injected2) {
            injected2 = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
            return;
        }
    }
}
