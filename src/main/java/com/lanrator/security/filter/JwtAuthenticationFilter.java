/*
 * Authenticates requests that carry a Bearer JWT. It checks the token's HMAC-SHA256 signature,
 * loads the user named by the token's subject, and stores that user with its authorities in the
 * security context before passing the request on. A missing, malformed, tampered or unknown-user
 * token does not fail here; it only leaves the request unauthenticated, so the security rules
 * later in the chain decide the outcome.
 */
package com.lanrator.security.filter;

import com.lanrator.security.service.UserService;

import java.io.IOException;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class JwtAuthenticationFilter extends OncePerRequestFilter {

    private final JWTVerifier verifier;
    private final UserService userService;

    public JwtAuthenticationFilter(@Value("${jwt.secret}") String secret, UserService userService) {
        // Built once from the secret; verify() checks the signature and any time claims such as
        // exp, and throws JWTVerificationException on a mismatch.
        this.verifier = JWT.require(Algorithm.HMAC256(secret)).build();
        this.userService = userService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            try {
                // substring(7) strips the seven characters of "Bearer ", so "Bearer abc" yields
                // the token "abc".
                var user = userService.loadUserByUsername(verifier.verify(header.substring(7)).getSubject());
                SecurityContextHolder.getContext().setAuthentication(
                        new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
            } catch (JWTVerificationException | UsernameNotFoundException ex) {
                // Left unauthenticated: the chain answers 403.
            }
        }
        // Runs whether or not authentication succeeded, so the request always continues down the
        // chain.
        chain.doFilter(request, response);
    }
}
