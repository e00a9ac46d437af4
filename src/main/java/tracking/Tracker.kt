package tracking

import config.ConfigManager

/** The billing library's events and errors, logged through the app's analytics. */
class Tracker {

    fun track(event: String) {
        ConfigManager.getAnalytics().logEvent(event)
    }

    fun trackError(error: Throwable) {
        ConfigManager.getAnalytics().logException(error)
    }

    fun logError(error: Throwable) {
        trackError(error)
    }
}
