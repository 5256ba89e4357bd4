package app.credits.transfer

/** The transfer screen's actions name the view model TransferCreditsViewModel; it is [CreditTransferViewModel]. */
typealias TransferCreditsViewModel = CreditTransferViewModel
