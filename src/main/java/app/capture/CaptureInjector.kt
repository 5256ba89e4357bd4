package app.capture

import com.zendaren.feature.acquisition.obbevio.flow.screen_capture.service.ScreenCaptureService

/** The service component's injection of ScreenCaptureService (ServiceInjector). */
interface CaptureInjector {
    fun injectScreenCaptureService(screenCaptureService: ScreenCaptureService)
}
