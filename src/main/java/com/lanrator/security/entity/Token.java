/*
 * Holds one stored token row: owner id, expiry instant and revocation flag.
 */
package com.lanrator.security.entity;

import java.time.Instant;

public record Token(String token, String userId, Instant expiresAt, boolean revoked) {
}
