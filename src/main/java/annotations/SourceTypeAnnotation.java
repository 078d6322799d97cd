/*
 * Documented class-level marker discarded at compile time, so only source-level tools see it.
 * SinceKotlin restricts Kotlin use to code compiled against that API version or newer.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@SinceKotlin(version = "1.5")
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
public @interface SourceTypeAnnotation {
}
