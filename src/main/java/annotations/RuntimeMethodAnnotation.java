/*
 * Runtime-retained marker for Java methods and Kotlin functions or properties, readable by
 * reflection. Kotlin users get a deprecation warning carrying the given message, and SinceKotlin
 * gates its use by API version.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;

@kotlin.Deprecated(message = "Switch to new -Xjvm-default modes: `all` or `all-compatibility`")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
@SinceKotlin(version = "1.2")
public @interface RuntimeMethodAnnotation {
}
