/*
 * Sets up the application's HTTP security: paths from the public-endpoints properties are open to
 * everyone, and every other request must be authenticated. No server-side session is used. The
 * injected JWT filter is placed in the chain before UsernamePasswordAuthenticationFilter. The
 * framework's AuthenticationManager is also published as a bean, and method-level security
 * annotations are turned on.
 */
package com.lanrator.security.config;

import com.lanrator.security.filter.JwtAuthenticationFilter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableMethodSecurity
public class SecurityConfiguration {

    private final JwtAuthenticationFilter jwtAuthenticationFilter;
    private final SecurityPublicEndpointsProperties securityPublicEndpointsProperties;

    /**
     * Both collaborators come in through the constructor, and the filter-chain bean below reads
     * them when it builds the chain.
     */
    public SecurityConfiguration(JwtAuthenticationFilter jwtAuthenticationFilter, SecurityPublicEndpointsProperties securityPublicEndpointsProperties) {
        this.jwtAuthenticationFilter = jwtAuthenticationFilter;
        this.securityPublicEndpointsProperties = securityPublicEndpointsProperties;
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // CSRF protection is off and session creation is STATELESS, so each request has to bring
        // its own credentials. Inside authorizeHttpRequests, rules are matched in the order they
        // are declared, and anyRequest() must come last. The public paths therefore have to stay
        // above it, or they would require authentication.
        return http
                .csrf(csrf -> csrf.disable())
                .authorizeHttpRequests(auth -> auth
                        // 完全開放的路徑：設定檔中的公開端點
                        .requestMatchers(securityPublicEndpointsProperties.getPublicEndpoints().toArray(new String[]{}))
                        .permitAll()
                        // 其他所有請求都需要認證
                        .anyRequest().authenticated()
                )
                .sessionManagement(session -> session
                        .sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                )
                .addFilterBefore(jwtAuthenticationFilter, UsernamePasswordAuthenticationFilter.class)
                .build();
    }

    @Bean
    public AuthenticationManager authenticationManager(AuthenticationConfiguration config) throws Exception {
        // This returns the manager Spring assembles from its authentication configuration, so
        // other beans can inject it directly.
        return config.getAuthenticationManager();
    }
}
