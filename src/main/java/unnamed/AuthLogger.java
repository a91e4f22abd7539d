/*
 * Every logger created here uses the fixed tag "Auth" together with the given strings.
 */
package unnamed;

public final class AuthLogger {

    public static TaggedLogger create(String... strings) {
        return new TaggedLogger("Auth", strings);
    }
}
