/*
 * Marker for methods and constructors, recorded in class files yet invisible to runtime
 * reflection. The Kotlin targets FUNCTION and CONSTRUCTOR mirror the Java targets, and the
 * documenting meta-annotations make it appear in generated API docs.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR
})
public @interface BinaryMethodConstructorAnnotation {
}
