/*
 * Integration tests over the full Spring context with MockMvc. They check error envelopes, each
 * outcome of the JWT filter, username and password authentication, and the refresh-token store. A
 * user alice, with password pw and role ADMIN, is seeded before each test, and JWTs are signed
 * with the same fixed secret the context receives.
 */
package com.lanrator.security;

import com.lanrator.security.controller.GlobalResponseController;
import com.lanrator.security.dao.TokenMapper;
import com.lanrator.security.response.ApiResponse;
import com.lanrator.security.service.TokenStorageService;

import java.time.Instant;
import java.util.List;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

@SpringBootTest(properties = "jwt.secret=test")
@AutoConfigureMockMvc
@Sql(statements = "MERGE INTO users VALUES ('alice', '{noop}pw', 'ADMIN')")
class SecurityApplicationTests {

    @Autowired MockMvc mockMvc;
    @Autowired AuthenticationManager authenticationManager;
    @Autowired TokenStorageService tokenStorageService;
    @Autowired TokenMapper tokenMapper;

    /**
     * Signs with the same "test" secret set in the test properties, so the filter's verifier
     * accepts these tokens.
     */
    String bearer(String user) {
        return "Bearer " + JWT.create().withSubject(user).sign(Algorithm.HMAC256("test"));
    }

    @Test
    void errorResponses() throws Exception {
        assertEquals(ApiResponse.error("9003", "bad"),
                new GlobalResponseController().handleIllegalArgumentException(new IllegalArgumentException("bad")));
        // An unauthenticated GET to the login path is expected to return the generic 9005 error
        // body.
        mockMvc.perform(get("/api/auth/login")).andExpect(content().json("{\"code\":\"9005\",\"message\":\"系統發生錯誤，請洽網站管理員\"}"));
    }

    @Test
    void jwtFilter() throws Exception {
        // A correctly signed token for a known user gets past authentication, so the expected
        // status is 500 rather than 403.
        mockMvc.perform(get("/x").header("Authorization", bearer("alice"))).andExpect(status().is(500));
        // An empty header, a tampered signature with one extra trailing character, and an unknown
        // subject each leave the request unauthenticated, giving 403.
        for (String header : List.of("", bearer("alice") + "x", bearer("bob"))) {
            mockMvc.perform(get("/x").header("Authorization", header)).andExpect(status().is(403));
        }
    }

    @Test
    void credentialCheck() {
        // The seeded ADMIN role surfaces as the single authority ROLE_ADMIN.
        assertEquals("[ROLE_ADMIN]", authenticationManager.authenticate(
                new UsernamePasswordAuthenticationToken("alice", "pw")).getAuthorities().toString());
        // A wrong password and an unknown user both end in BadCredentialsException.
        for (String user : List.of("alice", "bob")) {
            assertThrows(BadCredentialsException.class, () -> authenticationManager.authenticate(
                    new UsernamePasswordAuthenticationToken(user, "wrong")));
        }
    }

    @Test
    void refreshTokenStore() {
        tokenStorageService.saveRefreshToken("u1", "live", Instant.now().plusSeconds(3600));
        tokenStorageService.saveRefreshToken("u1", "expired", Instant.now().minusSeconds(60));
        tokenStorageService.saveRefreshToken("u1", "other", Instant.now().plusSeconds(3600));
        assertTrue(tokenStorageService.isTokenValid("live"));
        assertFalse(tokenStorageService.isTokenValid("expired") || tokenStorageService.isTokenValid("never"));
        // Only the token dated a minute in the past is listed as expired.
        assertEquals(List.of("expired"), tokenMapper.findAllExpiredTokens().stream().map(token -> token.token()).toList());
        tokenStorageService.cleanupExpiredTokens();
        // Cleanup removes the expired row entirely, so the lookup now returns null.
        assertNull(tokenMapper.findByToken("expired"));
        tokenStorageService.revokeToken("live");
        assertFalse(tokenStorageService.isTokenValid("live"));
        // Revoking one token leaves another token of the same user valid.
        assertTrue(tokenStorageService.isTokenValid("other"));
    }
}
