/*
 * Binds the security.publicEndpoints list from configuration; with no setter, Spring fills the
 * pre-built list through the getter, and it stays empty if unset.
 */
package com.lanrator.security.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("security")
public class SecurityPublicEndpointsProperties {

    private List<String> publicEndpoints = new ArrayList<>();

    public List<String> getPublicEndpoints() {
        return publicEndpoints;
    }
}
