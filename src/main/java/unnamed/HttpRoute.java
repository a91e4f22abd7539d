/*
 * Annotation kept at runtime on methods, giving an HTTP method name, a path (empty by default) and
 * whether a body is sent (false by default).
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HttpRoute {
    String method();
    String path() default "";
    boolean hasBody() default false;
}
