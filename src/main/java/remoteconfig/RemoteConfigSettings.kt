package remoteconfig

/** How often the settings may be fetched again. */
class RemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var interval = 0L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }

        fun build() = RemoteConfigSettings(interval)
    }
}
