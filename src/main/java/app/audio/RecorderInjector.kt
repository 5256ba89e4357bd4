package app.audio

import com.zendaren.feature.acquisition.audio.service.AudioRecorderService

/** The service component's injection of AudioRecorderService (ServiceInjector). */
interface RecorderInjector {
    fun injectAudioRecorderService(audioRecorderService: AudioRecorderService)
}
