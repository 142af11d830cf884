/*
 * Turns exceptions thrown while handling requests into ApiResponse error bodies, and logs each one
 * with its stack trace. An IllegalArgumentException becomes HTTP 400 with code 9003 and the
 * exception's own message. Any other exception becomes HTTP 500 with code 9005 and a fixed message
 * for the user.
 */
package com.lanrator.security.controller;

import com.lanrator.security.response.ApiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public class GlobalResponseController {

    private static final Logger logger = LoggerFactory.getLogger(GlobalResponseController.class);

    @ResponseBody
    public <T> ApiResponse<T> wrapResponse(T data) {
        return ApiResponse.success("執行成功", data);
    }

    /**
     * Spring picks the most specific matching handler, so this one only receives exceptions that
     * the IllegalArgumentException handler below does not match.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ResponseBody
    public ApiResponse<String> handleException(Exception ex) {
        logger.error(ex.getMessage(), ex);
        return ApiResponse.error("9005", "系統發生錯誤，請洽網站管理員");
    }

    @ExceptionHandler(IllegalArgumentException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ResponseBody
    public ApiResponse<String> handleIllegalArgumentException(IllegalArgumentException ex) {
        logger.error(ex.getMessage(), ex);
        // The message goes to the client unchanged, so any code that throws it should word it for
        // end users.
        return ApiResponse.error("9003", ex.getMessage());
    }
}
