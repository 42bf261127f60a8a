package com.cyvelia.lazystats;

/**
 * A failed API lookup. The message is what the player is told in chat.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
