/*
 * Runtime field marker read by InjectUtil, giving an optional service class, path and extra lookup
 * string.
 */
package com.dc.angry.abstraction

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class InjectSer(val clazz: KClass<*> = Void::class, val extra: String = "", val path: String = "")
