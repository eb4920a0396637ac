/*
 * Fills each InjectSer-marked field of an object with a service found through ServiceFinderProxy,
 * set by reflection, so inject must run before those fields are used.
 */
package com.dc.angry.abstraction

import com.dc.angry.api.service.ServiceFinderProxy
import java.lang.reflect.Field

class InjectUtil {
    companion object {
        fun inject(obj: Any) {
            // The set merges the class's own fields of any visibility with public inherited ones,
            // dropping duplicates; inherited non-public fields are not scanned.
            val fields = mutableSetOf<Field>()
            fields.addAll(obj.javaClass.declaredFields)
            fields.addAll(obj.javaClass.fields)
            fields.filter {
                it.getAnnotation(InjectSer::class.java) != null
            }.map {
                Pair(it, it.getAnnotation(InjectSer::class.java)!!)
            }.forEach {
                val service: Any?
                val field = it.first
                val ann = it.second

                // Void means "not specified": fall back to the field's declared type
                val paramClass = (if (ann.clazz != Void::class) ann.clazz.java else field.type)
                service = ServiceFinderProxy.findService(ann.path, paramClass, ann.extra)
                try {
                    field.isAccessible = true
                    field.set(obj, service)
                } catch (e: IllegalAccessException) {
                    // Access failures surface unchecked.
                    throw IllegalStateException(e)
                }
            }
        }
    }
}
