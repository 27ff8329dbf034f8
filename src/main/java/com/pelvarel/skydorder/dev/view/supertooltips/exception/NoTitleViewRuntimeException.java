/*
 * Unchecked exception signalling a missing title view; it always carries the same fixed message.
 */
package com.pelvarel.skydorder.dev.view.supertooltips.exception;

public class NoTitleViewRuntimeException extends RuntimeException {

    public NoTitleViewRuntimeException() {
        super("No title View found. Are you sure it exists?");
    }
}
