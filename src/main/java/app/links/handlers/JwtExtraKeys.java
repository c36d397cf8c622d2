/*
 * Holds the extra key that ConcurJwtLink uses to flag JWT sign-in.
 */
package app.links.handlers;

public final class JwtExtraKeys {
    public static final String jwtExtraKey = "JWT";
}
