package auth;

import app.navigation.LocalizedBaseActivity;
import com.zendaren.android.navigation.init.InitActivity;
import init.InitActivityInjector;

/**
 * Injecting base of InitActivity, as PlainActivity is for MainActivity.
 */
public abstract class BaseAuthActivity extends LocalizedBaseActivity {

    public boolean injected2 = false;

    public BaseAuthActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    /**
     * The cast means only InitActivity may extend this class.
     */
    @Override
    public final void inject() {
        if (!injected2) {
            injected2 = true;
            ((InitActivityInjector) generatedComponent()).injectInitActivity((InitActivity) this);
        }
    }
}
