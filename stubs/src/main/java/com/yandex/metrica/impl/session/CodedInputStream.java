// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls and hands the wire format on to
// com.google.protobuf's CodedInputStream.
package com.yandex.metrica.impl.session;

import java.io.IOException;

/**
 * Reads protobuf wire format. Failures of the wire format are IOExceptions.
 */
public final class CodedInputStream {

    private final com.google.protobuf.CodedInputStream input;

    private CodedInputStream(com.google.protobuf.CodedInputStream input) {
        this.input = input;
    }

    public static CodedInputStream newInstance(byte[] buffer, int offset, int length) {
        return new CodedInputStream(com.google.protobuf.CodedInputStream.newInstance(buffer, offset, length));
    }

    /** Reads a tag; 0 at the end of the input. */
    public int readTag() throws IOException {
        return input.readTag();
    }

    /** Reads a length-delimited message with the parser. */
    public <T> T readMessage(Parser<T> parser, ExtensionRegistry extensionRegistry) throws IOException {
        // There is no recursion limit here, unlike protobuf's readMessage, which throws once
        // messages nest too deep.
        int oldLimit = input.pushLimit(input.readRawVarint32());
        T result = parser.parsePartialFrom(this, extensionRegistry);
        input.checkLastTagWas(0);
        input.popLimit(oldLimit);
        return result;
    }

    /** Reads a double. */
    public double readDouble() throws IOException {
        return input.readDouble();
    }

    /** Reads an int64. */
    public long readInt64() throws IOException {
        return input.readInt64();
    }

    /** Reads a raw varint as an int. */
    public int readRawVarint32() throws IOException {
        return input.readRawVarint32();
    }

    /** Reads a bool. */
    public boolean readBool() throws IOException {
        return input.readBool();
    }

    /** Reads a string or bytes field. */
    public ByteString readBytes() throws IOException {
        return new ByteString(input.readByteArray());
    }

    /** Reads an int32. */
    public int readInt32() throws IOException {
        return input.readInt32();
    }

    /** Reads an enum number. */
    public int readEnum() throws IOException {
        return input.readEnum();
    }

    /** Reads a uint32. */
    public int readUInt32() throws IOException {
        return input.readUInt32();
    }

    /** Throws unless the last tag read was the given one (0: the end of the input). */
    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        try {
            input.checkLastTagWas(value);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    boolean skipField(int tag) throws IOException {
        return input.skipField(tag);
    }
}
