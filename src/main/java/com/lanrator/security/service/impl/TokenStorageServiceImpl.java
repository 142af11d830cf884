/*
 * Stores refresh tokens through the MyBatis mapper and decides whether a stored token is still
 * usable. Revocation and cleanup of expired rows are delegated to mapper queries.
 */
package com.lanrator.security.service.impl;

import com.lanrator.security.dao.TokenMapper;
import com.lanrator.security.entity.Token;
import com.lanrator.security.service.TokenStorageService;

import java.time.Instant;

import org.springframework.stereotype.Service;

@Service
public class TokenStorageServiceImpl implements TokenStorageService {

    private final TokenMapper tokenMapper;

    public TokenStorageServiceImpl(TokenMapper tokenMapper) {
        this.tokenMapper = tokenMapper;
    }

    @Override
    public void saveRefreshToken(String userId, String refreshToken, Instant expiresAt) {
        // New tokens always start unrevoked.
        tokenMapper.insert(new Token(refreshToken, userId, expiresAt, false));
    }

    @Override
    public void revokeToken(String token) {
        tokenMapper.revokeToken(token);
    }

    @Override
    public boolean isTokenValid(String token) {
        Token stored = tokenMapper.findByToken(token);
        // A token is valid only if its row exists, is not revoked, and expires strictly after now.
        // An unknown token yields false rather than an exception.
        return stored != null && !stored.revoked() && stored.expiresAt().isAfter(Instant.now());
    }

    @Override
    public void cleanupExpiredTokens() {
        tokenMapper.deleteExpiredTokens();
    }
}
