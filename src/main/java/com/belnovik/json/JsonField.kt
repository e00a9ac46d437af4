package com.belnovik.json

/**
 * Names the JSON key a config field is read from; with defaultWhenEmpty an empty value keeps the
 * field's default.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonField(val name: String, val defaultWhenEmpty: Boolean = false)
