package annotations

/**
 * Names the settings key (after the loader's prefix) a config field is read from; with
 * defaultWhenEmpty an empty value keeps the field's default.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigKey(val name: String, val defaultWhenEmpty: Boolean = false)
