package com.tortetec.nvtkit;

/**
 * A kit error that may be followed by further errors of the same operation (h() gives the next).
 */
class G extends Exception {
    private final G next;

    G(String message, Throwable cause, G next) {
        super(message, cause);
        this.next = next;
    }

    G h() {
        return next;
    }
}
