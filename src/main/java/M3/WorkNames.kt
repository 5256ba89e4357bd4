package M3

/** WorkManager's periodic work types under the names CancelReenqueueCollector gives them. */
typealias w_2 = androidx.work.PeriodicWorkRequest
typealias g_2 = androidx.work.ExistingPeriodicWorkPolicy
