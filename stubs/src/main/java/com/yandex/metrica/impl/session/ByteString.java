// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Immutable bytes of a string or bytes field.
 */
public final class ByteString implements Serializable {

    private static final long serialVersionUID = 1L;

    final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of the text. */
    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    /** The bytes read as UTF-8 text. */
    @Override
    public String toString() {
        // Decodes as UTF-8 in this stub; protobuf's ByteString.toString gives a summary with the
        // size, and only toStringUtf8 decodes.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
