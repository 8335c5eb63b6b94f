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
    public void a(int fieldNumber, long value) throws IOException {
        output.writeInt64(fieldNumber, value);
    }

    /** Writes a double field. */
    public void a(int fieldNumber, double value) throws IOException {
        output.writeDouble(fieldNumber, value);
    }

    /** Writes a bool field. */
    public void a(int fieldNumber, boolean value) throws IOException {
        output.writeBool(fieldNumber, value);
    }

    /** Writes a string or bytes field. */
    public void a(int fieldNumber, ByteString value) throws IOException {
        output.writeByteArray(fieldNumber, value.bytes);
    }

    /** Writes a message field. */
    public void a(int fieldNumber, MessageLite value) throws IOException {
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(value.getSerializedSize());
        value.writeTo(this);
    }

    /** Writes an int32 field. */
    public void b(int fieldNumber, int value) throws IOException {
        output.writeInt32(fieldNumber, value);
    }

    /** Writes an enum field. */
    public void c(int fieldNumber, int value) throws IOException {
        output.writeEnum(fieldNumber, value);
    }

    /** Writes a uint32 field. */
    public void d(int fieldNumber, int value) throws IOException {
        output.writeUInt32(fieldNumber, value);
    }

    /** Size of an int64 field. */
    public static int b(int fieldNumber, long value) {
        return com.google.protobuf.CodedOutputStream.computeInt64Size(fieldNumber, value);
    }

    /** Size of a string or bytes field. */
    public static int b(int fieldNumber, ByteString value) {
        return com.google.protobuf.CodedOutputStream.computeByteArraySize(fieldNumber, value.bytes);
    }

    /** Size of a message field. */
    public static int b(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return com.google.protobuf.CodedOutputStream.computeTagSize(fieldNumber) + h(size) + size;
    }

    /** Size of an int32 field. */
    public static int e(int fieldNumber, int value) {
        return com.google.protobuf.CodedOutputStream.computeInt32Size(fieldNumber, value);
    }

    /** Size of an int32 value without its tag. */
    public static int e(int value) {
        return com.google.protobuf.CodedOutputStream.computeInt32SizeNoTag(value);
    }

    /** Size of an enum field. */
    public static int f(int fieldNumber, int value) {
        return com.google.protobuf.CodedOutputStream.computeEnumSize(fieldNumber, value);
    }

    /** Size of a uint32 field. */
    public static int g(int fieldNumber, int value) {
        return com.google.protobuf.CodedOutputStream.computeUInt32Size(fieldNumber, value);
    }

    /** Size of a raw varint, such as a tag. */
    public static int h(int value) {
        return com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
