package com.tormelin.component.httpbiz

/**
 * Marks how CDHttpRequest converts a reply: with responseObjectToString = true, every JSON object
 * at the top level of the reply reaches the declared type as its JSON text.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CDResponseAnnotation(val responseObjectToString: Boolean = false)
