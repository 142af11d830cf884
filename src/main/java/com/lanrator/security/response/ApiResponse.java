/*
 * Uniform response envelope: success always uses code "0000" and carries data, while error takes a
 * caller-chosen code and leaves data null.
 */
package com.lanrator.security.response;

public record ApiResponse<T>(String code, String message, T data) {

    public static <T> ApiResponse<T> success(String message, T data) {
        return new ApiResponse<>("0000", message, data);
    }

    public static <T> ApiResponse<T> error(String code, String message) {
        return new ApiResponse<>(code, message, null);
    }
}
