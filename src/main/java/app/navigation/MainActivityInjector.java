/*
 * Members-injection entry point for the main activity, implemented by MainActivityComponent.
 */
package app.navigation;

import com.zendaren.android.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
