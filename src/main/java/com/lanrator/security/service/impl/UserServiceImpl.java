/*
 * Looks up a user's stored password and role by username with plain JDBC, and builds Spring
 * Security UserDetails from the first matching row.
 */
package com.lanrator.security.service.impl;

import com.lanrator.security.enums.RoleType;
import com.lanrator.security.service.UserService;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    private final JdbcTemplate jdbcTemplate;

    public UserServiceImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public UserDetails loadUserByUsername(String username) {
        // Zero rows throw UsernameNotFoundException, and extra rows are ignored. The password is
        // passed on as stored, including any prefix such as {noop}. The role column must hold a
        // RoleType constant name, because valueOf throws on any other value.
        return jdbcTemplate.query("SELECT password, role FROM users WHERE username = ?",
                (rs, rowNum) -> User.withUsername(username).password(rs.getString("password"))
                        .authorities(RoleType.valueOf(rs.getString("role")).getAuthority()).build(),
                username).stream().findFirst().orElseThrow(() -> new UsernameNotFoundException(username));
    }
}
