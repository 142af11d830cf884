/*
 * Lists the user roles; for example, ADMIN's authority is "ROLE_ADMIN".
 */
package com.lanrator.security.enums;

public enum RoleType {
    USER,
    ADMIN;

    public String getAuthority() {
        return "ROLE_".concat(this.name());
    }

}
