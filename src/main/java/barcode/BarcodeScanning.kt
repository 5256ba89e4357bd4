package barcode

/**
 * Dagger module of the application component for barcode scanning; BaseApplication hands it to
 * ApplicationComponent2.
 */
class BarcodeScanning
