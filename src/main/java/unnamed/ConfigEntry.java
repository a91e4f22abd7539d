/*
 * Annotation whose name and value default to the empty string and whose required flag defaults to
 * true.
 */
package unnamed;

public @interface ConfigEntry
{
    public String name() default "";

    public String value() default "";

    public boolean required() default true;
}
