// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

import java.io.IOException;

/**
 * Malformed or cut short input. Carries the part of the message read before the failure.
 */
public class InvalidProtocolBufferException extends IOException {

    private static final long serialVersionUID = 1L;

    private MessageLite unfinishedMessage;

    public InvalidProtocolBufferException(String description) {
        super(description);
    }

    /** Attaches the unfinished message. */
    public InvalidProtocolBufferException setUnfinishedMessage(MessageLite unfinishedMessage) {
        this.unfinishedMessage = unfinishedMessage;
        return this;
    }

    /** The unfinished message, or null. */
    public MessageLite getUnfinishedMessage() {
        return unfinishedMessage;
    }
}
