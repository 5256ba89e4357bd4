/*
 * Injection entry point for the application, called from BaseApplication.onCreate.
 */
package app.navigation;

import com.zendaren.android.ZendaRenApplication;

public interface AppInjector {
    void injectApplication(ZendaRenApplication zendaRenApplication);
}
