/*
 * Copies string values onto a config object's fields by reflection. map and mapTo walk the same
 * field list and hand each present value to set. set converts the value to the field's boolean,
 * int, long or double type, or stores the string. The two methods differ only in their source: a
 * JSONObject keyed by JsonField names, or an AdHolder keyed by prefix plus ConfigKey name.
 */
package jsonconfig

import ads.AdHolder
import annotations.ConfigKey
import com.belnovik.json.JsonField
import org.json.JSONObject
import java.lang.reflect.Field

/**
 * Fills a config object's annotated fields: from a JSON object by their JsonField names, or from
 * the settings by prefix + their ConfigKey names. A missing key keeps the field's default.
 */
object JsonConfigMapper {

    fun map(target: Any, json: JSONObject) {
        for (field in fieldsOf(target)) {
            val key = field.getAnnotation(JsonField::class.java) ?: continue
            // A missing key or a JSON null leaves the field as it was. Any other value is turned
            // into text first; for example, the number 3 becomes "3".
            if (!json.has(key.name) || json.isNull(key.name)) continue
            set(target, field, json.get(key.name).toString(), key.defaultWhenEmpty)
        }
    }

    fun mapTo(target: Any, prefix: String, holder: AdHolder) {
        for (field in fieldsOf(target)) {
            val key = field.getAnnotation(ConfigKey::class.java) ?: continue
            // The lookup key is the prefix joined to the annotation name with nothing between. A
            // null result keeps the field's current value.
            val value = holder.getString(prefix + key.name) ?: continue
            set(target, field, value, key.defaultWhenEmpty)
        }
    }

    private fun fieldsOf(target: Any): List<Field> =
        generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()

    private fun set(target: Any, field: Field, value: String, defaultWhenEmpty: Boolean) {
        // An empty value with defaultWhenEmpty keeps the field's current value instead of
        // converting "", which would fail for numbers.
        if (value.isEmpty() && defaultWhenEmpty) return
        field.isAccessible = true
        when (field.type) {
            java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> field.set(target, value.toBoolean())
            // Numbers are parsed strictly: "abc", or "1.5" for an int, throws
            // NumberFormatException out of map, leaving earlier fields already set. For booleans,
            // only "true" in any letter case gives true.
            Integer.TYPE, Integer::class.java -> field.set(target, value.toInt())
            java.lang.Long.TYPE, java.lang.Long::class.java -> field.set(target, value.toLong())
            java.lang.Double.TYPE, java.lang.Double::class.java -> field.set(target, value.toDouble())
            else -> field.set(target, value)
        }
    }
}
