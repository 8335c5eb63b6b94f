// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

import java.io.IOException;

/**
 * A message that can write itself in the protobuf wire format.
 */
public interface MessageLite {

    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();

    /**
     * A builder of messages.
     */
    interface MessageLiteBuilder {
    }
}
