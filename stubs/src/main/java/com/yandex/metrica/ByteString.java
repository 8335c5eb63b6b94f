// Stand-in: the byte string base that RopeByteString extends is outside code; this replacement in
// stubs/ has only what RopeByteString overrides and calls.
package com.yandex.metrica;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Immutable bytes, held in one array (LiteralByteString) or as a tree of parts (RopeByteString).
 */
abstract class ByteString implements Iterable {

    public abstract int getLength();

    public boolean isEmpty() {
        return getLength() == 0;
    }

    /** Copies numberToCopy bytes from sourceOffset into target at targetOffset, unchecked. */
    protected abstract void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy);

    /** The cached hash code, or 0 when it has not been computed. */
    protected abstract int getHash();

    /** Continues the hash from seed over count bytes from offset. */
    protected abstract int partialHash(int seed, int offset, int count);

    public abstract InputStream newInputStream();

    public abstract ByteIterator newByteIterator();

    /**
     * Iterates over the bytes.
     */
    interface ByteIterator extends Iterator {
        byte nextByte();
    }
}
