package app.velvidex

/**
 * The SMS templates FeaViewModel is given; the text a signer reads comes from the signature's own
 * textReadFormat, else from the default_sms_template string.
 */
class SmsTemplates
