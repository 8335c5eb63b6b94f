// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

import java.io.IOException;

/**
 * The message side is MessageBase (toByteArray); the generated messages write their fields in
 * a(output) and size them in b().
 */
public abstract class AbstractMessageLite extends MessageBase {

    /** Writes the present fields. */
    public abstract void a(CodedOutputStream output) throws IOException;

    /** The serialized size of the present fields. */
    public abstract int b();

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        a(output);
    }

    @Override
    public int getSerializedSize() {
        return b();
    }

    /**
     * The builder side, on MessageBase's builder (mergeFrom of bytes).
     */
    public static abstract class Builder extends MessageBase.MessageBuilder<Builder> {

        /** A copy of this builder. */
        public abstract Builder a();

        /** Merges a message read from the input. */
        public abstract Builder a(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException;
    }
}
