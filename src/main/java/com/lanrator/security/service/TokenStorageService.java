/*
 * Declares operations for token storage: saving a refresh token with its expiry, revoking,
 * checking validity, and purging expired tokens.
 */
package com.lanrator.security.service;

import java.time.Instant;

public interface TokenStorageService {


    void saveRefreshToken(String userId, String refreshToken, Instant expiresAt);

    void revokeToken(String token);

    boolean isTokenValid(String token);

    void  cleanupExpiredTokens();
}
