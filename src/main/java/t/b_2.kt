package t

/** The Custom Tabs intent under the name HandleResultAction gives it. */
typealias b_2 = androidx.browser.customtabs.CustomTabsIntent
