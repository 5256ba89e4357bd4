/*
 * Service component that injects the screen-capture, audio-recorder and messaging services. Each
 * gets one object from a provider of the application component. It keeps no per-service state, so
 * one instance can inject any of the three.
 */
package app.navigation;

import app.audio.RecorderInjector;
import app.capture.CaptureInjector;
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl;
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService;
import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService;
import dagger.hilt.internal.GeneratedComponent;
import messaging.MessagingInjector;

public final class ServiceInjector implements MessagingInjector, RecorderInjector, CaptureInjector, dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
    public final ApplicationComponent2 appComponent;

    public ServiceInjector(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
    }

    @Override
    public final void injectScreenCaptureService(ScreenCaptureService screenCaptureService) {
        // Fields are filled by get on the application's providers. Any caching or sharing across
        // services comes from how those providers were built.
        screenCaptureService.captureHandler = this.appComponent.exportProvider.get();
    }

    @Override
    public final void injectAudioRecorderService(AudioRecorderService audioRecorderService) {
        audioRecorderService.audioRecorderHandler = this.appComponent.mediaStoreProvider.get();
    }

    @Override
    public final void injectFirebaseMessagingService(FirebaseMessagingServiceImpl firebaseMessagingServiceImpl) {
        firebaseMessagingServiceImpl.fcmTokenManager = this.appComponent.signInServiceProvider.get();
    }
}
