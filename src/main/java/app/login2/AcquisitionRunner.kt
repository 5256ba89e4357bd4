package app.login2

/** The receiver that PhoneVerifyClickHandler runs submitLogin on: the email login's view model. */
typealias AcquisitionRunner = MfaVerifier
