/*
 * Makes the user service a Spring UserDetailsService without adding any methods of its own.
 */
package com.lanrator.security.service;

import org.springframework.security.core.userdetails.UserDetailsService;

public interface UserService extends UserDetailsService {
}
