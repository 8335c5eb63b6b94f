// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

/**
 * The message side is MessageBase (toByteArray); the generated messages write their fields in
 * writeTo(output) and size them in getSerializedSize().
 */
public abstract class AbstractMessageLite extends MessageBase {

    /**
     * The builder side, on MessageBase's builder (mergeFrom of bytes).
     */
    public static abstract class Builder extends MessageBase.MessageBuilder<Builder> {
    }
}
