/*
 * Undocumented class-level marker kept at runtime for reflection; Kotlin code compiled against an
 * API version below the SinceKotlin value cannot use it.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;

@SinceKotlin(version = "1.4")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
public @interface RuntimeTypeAnnotation {
}
