// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls and hands the wire format on to
// com.google.protobuf's CodedOutputStream.
package com.yandex.metrica.impl.session;

import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * Writes protobuf wire format; the static methods give the sizes of what it writes.
 */
public final class CodedOutputStream {

    private final com.google.protobuf.CodedOutputStream output;

    private CodedOutputStream(com.google.protobuf.CodedOutputStream output) {
        this.output = output;
    }

    public static CodedOutputStream newInstance(byte[] buffer, int offset, int length) {
        return new CodedOutputStream(com.google.protobuf.CodedOutputStream.newInstance(buffer, offset, length));
    }

    /** Throws unless the whole buffer was written. */
    public void checkNoSpaceLeft() {
        output.checkNoSpaceLeft();
    }

    /** Writes an int64 field. */
    public void writeInt64(int fieldNumber, long value) throws IOException {
        output.writeInt64(fieldNumber, value);
    }

    /** Writes a double field. */
    public void writeDouble(int fieldNumber, double value) throws IOException {
        output.writeDouble(fieldNumber, value);
    }

    /** Writes a bool field. */
    public void writeBool(int fieldNumber, boolean value) throws IOException {
        output.writeBool(fieldNumber, value);
    }

    /** Writes a string or bytes field. */
    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        output.writeByteArray(fieldNumber, value.bytes);
    }

    /** Writes a message field. */
    public void writeMessage(int fieldNumber, MessageLite value) throws IOException {
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(value.getSerializedSize());
        value.writeTo(this);
    }

    /** Writes an int32 field. */
    public void writeInt32(int fieldNumber, int value) throws IOException {
        output.writeInt32(fieldNumber, value);
    }

    /** Writes an enum field. */
    public void writeEnum(int fieldNumber, int value) throws IOException {
        output.writeEnum(fieldNumber, value);
    }

    /** Writes a uint32 field. */
    public void writeUInt32(int fieldNumber, int value) throws IOException {
        output.writeUInt32(fieldNumber, value);
    }

    /** Size of an int64 field. */
    public static int computeInt64Size(int fieldNumber, long value) {
        return com.google.protobuf.CodedOutputStream.computeInt64Size(fieldNumber, value);
    }

    /** Size of a string or bytes field. */
    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return com.google.protobuf.CodedOutputStream.computeByteArraySize(fieldNumber, value.bytes);
    }

    /** Size of a message field. */
    public static int computeMessageSize(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return com.google.protobuf.CodedOutputStream.computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    /** Size of an int32 field. */
    public static int computeInt32Size(int fieldNumber, int value) {
        return com.google.protobuf.CodedOutputStream.computeInt32Size(fieldNumber, value);
    }

    /** Size of an int32 value without its tag. */
    public static int computeInt32SizeNoTag(int value) {
        return com.google.protobuf.CodedOutputStream.computeInt32SizeNoTag(value);
    }

    /** Size of an enum field. */
    public static int computeEnumSize(int fieldNumber, int value) {
        return com.google.protobuf.CodedOutputStream.computeEnumSize(fieldNumber, value);
    }

    /** Size of a uint32 field. */
    public static int computeUInt32Size(int fieldNumber, int value) {
        return com.google.protobuf.CodedOutputStream.computeUInt32Size(fieldNumber, value);
    }

    /** Size of a raw varint, such as a tag. */
    public static int computeRawVarint32Size(int value) {
        return com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
