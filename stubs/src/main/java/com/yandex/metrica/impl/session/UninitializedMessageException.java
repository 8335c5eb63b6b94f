// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

/**
 * Thrown by build() when a required field is missing.
 */
public class UninitializedMessageException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UninitializedMessageException() {
        // The text here is fixed and never names the missing fields, unlike protobuf, which lists
        // them when given their names.
        super("Message was missing required fields.");
    }
}
