package com.tortetec.nvtkit;

/**
 * A kit error that may be followed by further errors of the same operation (next() gives the next).
 */
class KitException extends Exception {
    /**
     * Null ends the chain.
     */
    private final KitException next;

    KitException(String message, Throwable cause, KitException next) {
        super(message, cause);
        this.next = next;
    }

    KitException next() {
        return next;
    }
}
