package init;

import com.zendaren.android.navigation.init.InitActivity;

/**
 * Implemented by the component that fills the init activity's fields.
 */
public interface InitActivityInjector {
    void injectInitActivity(InitActivity initActivity);
}
