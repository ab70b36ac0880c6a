// Stand-in for the lighting SDK's bridge error entry (not served by any registry): a code and a
// message.
package com.light.model;

public class ApiResult {

    private final int code;
    private final String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
