// Stand-in: the byte string that RopeByteString's leaves are is outside code; this replacement in
// stubs/ has only what RopeByteString calls.
package com.yandex.metrica;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Bytes held in one array.
 */
class LiteralByteString extends ByteString {

    private final byte[] bytes;

    LiteralByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int getLength() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    /** Copies with bounds checks. */
    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        if (sourceOffset < 0 || targetOffset < 0 || numberToCopy < 0
                || sourceOffset + numberToCopy > bytes.length || targetOffset + numberToCopy > target.length) {
            throw new IndexOutOfBoundsException();
        }
        copyToInternal(target, sourceOffset, targetOffset, numberToCopy);
    }

    @Override
    protected void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, numberToCopy);
    }

    /** True when length bytes of other from offset equal the first length bytes of this one. */
    boolean equalsRange(LiteralByteString other, int offset, int length) {
        // There are no range checks here: an offset or length past other's end gives
        // ArrayIndexOutOfBoundsException, while protobuf's LiteralByteString first throws
        // IllegalArgumentException.
        for (int i = 0; i < length; i++) {
            if (bytes[i] != other.bytes[offset + i]) {
                return false;
            }
        }
        return true;
    }

    /** A leaf does not cache its hash. */
    @Override
    protected int getHash() {
        return 0;
    }

    @Override
    protected int partialHash(int seed, int offset, int count) {
        int h = seed;
        for (int i = offset; i < offset + count; i++) {
            h = h * 31 + bytes[i];
        }
        return h;
    }

    @Override
    public InputStream newInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public ByteIterator newByteIterator() {
        return new ByteIterator() {
            private int position = 0;

            public boolean hasNext() {
                return position < bytes.length;
            }

            public byte nextByte() {
                if (position >= bytes.length) {
                    throw new NoSuchElementException();
                }
                return bytes[position++];
            }

            public Object next() {
                return nextByte();
            }
        };
    }

    @Override
    public Iterator iterator() {
        return newByteIterator();
    }
}
