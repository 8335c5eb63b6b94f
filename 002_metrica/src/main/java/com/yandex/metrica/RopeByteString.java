/*
 * Represents one byte sequence as a binary tree whose left and right children are concatenated,
 * with leftLength marking where the right child's offsets start. Copying and hashing recurse by
 * splitting an offset range at leftLength, so the bytes are never flattened into one array.
 * Equality, the input stream and the byte iterator instead walk the leaves in order through
 * RopeLeafIterator, which keeps a stack of nodes whose right subtree is still unvisited. The hash
 * is computed on first request and cached in hash.
 */
package com.yandex.metrica;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

class RopeByteString extends ByteString {

    /**
     * Built below as 1, 2, 3, 5, 8 and so on, each the sum of the two before. The loop stops at
     * the first sum that overflows to a negative int, and Integer.MAX_VALUE is then appended as
     * the last entry.
     */
    private static final int[] segmentSizes;
    private int length;
    private ByteString left;
    private ByteString right;
    /**
     * Offsets below leftLength lie in left; an offset at or above it maps to offset minus
     * leftLength in right.
     */
    private int leftLength;
    /**
     * Zero means not yet computed, which is why hashCode stores 1 in place of a computed zero.
     */
    private int hash;

    static {
        // Fibonacci sequence of sizes, terminated by Integer.MAX_VALUE
        List segmentSizeList = new ArrayList();
        int previousSize = 1;

        int nextSize;
        for(int size = 1; size > 0; size = nextSize) {
            segmentSizeList.add(Integer.valueOf(size));
            nextSize = previousSize + size;
            previousSize = size;
        }

        segmentSizeList.add(Integer.valueOf(Integer.MAX_VALUE));
        segmentSizes = new int[segmentSizeList.size()];

        for(int index = 0; index < segmentSizes.length; ++index) {
            segmentSizes[index] = ((Integer)segmentSizeList.get(index)).intValue();
        }

    }

    @Override
    public int getLength() {
        return this.length;
    }

    @Override
    protected void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // A range wholly before leftLength goes to left, and one wholly after it goes to right
        // with a shifted offset; a straddling range is split. Example: leftLength 10, sourceOffset
        // 8 and numberToCopy 5 copy 2 bytes from left at 8, then 3 bytes from right at 0 into
        // targetOffset plus 2.
        if(sourceOffset + numberToCopy <= this.leftLength) {
            this.left.copyToInternal(target, sourceOffset, targetOffset, numberToCopy);
        } else if(sourceOffset >= this.leftLength) {
            this.right.copyToInternal(target, sourceOffset - this.leftLength, targetOffset, numberToCopy);
        } else {
            int leftCount = this.leftLength - sourceOffset;
            this.left.copyToInternal(target, sourceOffset, targetOffset, leftCount);
            this.right.copyToInternal(target, 0, targetOffset + leftCount, numberToCopy - leftCount);
        }

    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof ByteString)) {
            return false;
        } else {
            ByteString otherByteString = (ByteString)other;
            if(this.length != otherByteString.getLength()) {
                return false;
            } else if(this.length == 0) {
                return true;
            } else {
                // Cached hashes are compared only when both are known, because zero means a hash
                // was not computed yet.
                if(this.hash != 0) {
                    int otherHash = otherByteString.getHash();
                    if(otherHash != 0 && this.hash != otherHash) {
                        return false;
                    }
                }

                // Walk the leaves of both strings side by side and compare the overlapping ranges
                int thisOffset = 0;
                RopeLeafIterator thisIterator = new RopeLeafIterator(this);
                LiteralByteString thisLeaf = (LiteralByteString) thisIterator.nextLeaf();
                int otherOffset = 0;
                RopeLeafIterator otherIterator = new RopeLeafIterator(otherByteString);
                LiteralByteString otherLeaf = (LiteralByteString) otherIterator.nextLeaf();
                int totalBytesCompared = 0;

                while(true) {
                    int thisRemaining = thisLeaf.getLength() - thisOffset;
                    int otherRemaining = otherLeaf.getLength() - otherOffset;
                    int bytesToCompare = Math.min(thisRemaining, otherRemaining);
                    // At each step at least one offset is 0, since a fully compared leaf is always
                    // replaced by a fresh one at 0; equalsRange is called on that leaf, with the
                    // other leaf's offset. Example: leaves of 4 and 6 bytes against 5 and 5
                    // compare 4 bytes, then 1 byte (this side at 0, other at 4), then the last 5
                    // bytes.
                    boolean matches = thisOffset == 0?thisLeaf.equalsRange(otherLeaf, otherOffset, bytesToCompare):otherLeaf.equalsRange(thisLeaf, thisOffset, bytesToCompare);
                    if(!matches) {
                        return false;
                    }

                    totalBytesCompared += bytesToCompare;
                    // Reaching exactly length compared bytes ends the walk with true; going past
                    // it throws.
                    if(totalBytesCompared >= this.length) {
                        if(totalBytesCompared == this.length) {
                            return true;
                        }
                        throw new IllegalStateException();
                    }

                    if(bytesToCompare == thisRemaining) {
                        thisOffset = 0;
                        thisLeaf = (LiteralByteString)thisIterator.next();
                    } else {
                        thisOffset += bytesToCompare;
                    }

                    if(bytesToCompare == otherRemaining) {
                        otherOffset = 0;
                        otherLeaf = (LiteralByteString)otherIterator.next();
                    } else {
                        otherOffset += bytesToCompare;
                    }
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int h = this.hash;
        if(h == 0) {
            // Seeded with the length and folded over the whole range by partialHash.
            h = this.partialHash(this.length, 0, this.length);
            if(h == 0) {
                h = 1;
            }

            this.hash = h;
        }

        return h;
    }

    @Override
    protected int getHash() {
        return this.hash;
    }

    @Override
    protected int partialHash(int seed, int offset, int count) {
        // Uses the same split as copyToInternal; the left part's result becomes the seed for the
        // right part, so the bytes are folded from left to right.
        if(offset + count <= this.leftLength) {
            seed = this.left.partialHash(seed, offset, count);
        } else if(offset >= this.leftLength) {
            seed = this.right.partialHash(seed, offset - this.leftLength, count);
        } else {
            int leftLength = this.leftLength - offset;
            int h = this.left.partialHash(seed, offset, leftLength);
            seed = this.right.partialHash(h, 0, count - leftLength);
        }

        return seed;
    }

    @Override
    public InputStream newInputStream() {
        return new RopeInputStream();
    }

    @Override
    public ByteString.ByteIterator newByteIterator() {
        return new RopeByteIterator();
    }

    @Override
    public Iterator iterator() {
        return this.newByteIterator();
    }

    /**
     * The read position is bytesBeforeLeaf plus currentLeafOffset; available, mark and reset all
     * derive from that sum.
     */
    private class RopeInputStream extends InputStream {
        private RopeLeafIterator leafIterator;
        private LiteralByteString currentLeaf;
        private int currentLeafLength;
        private int currentLeafOffset;
        private int bytesBeforeLeaf;
        private int markOffset;

        public RopeInputStream() {
            this.resetToStart();
        }

        @Override
        public int read(byte[] target, int offset, int length) {
            if(target == null) {
                throw new NullPointerException();
            } else if(offset >= 0 && length >= 0 && length <= target.length - offset) {
                return this.readInto(target, offset, length);
            } else {
                throw new IndexOutOfBoundsException();
            }
        }

        @Override
        public long skip(long length) {
            if(length < 0L) {
                throw new IndexOutOfBoundsException();
            } else {
                // Clamped so the count fits the int that readInto takes.
                if(length > 2147483647L) {
                    length = 2147483647L;
                }

                return (long)this.readInto((byte[])null, 0, (int)length);
            }
        }

        // Reads into target, or only skips when target is null
        private int readInto(byte[] target, int offset, int count) {
            int remaining = count;

            while(remaining > 0) {
                this.advanceIfExhausted();
                if(this.currentLeaf == null) {
                    // -1 is returned only when nothing was read in this call, and a partial read
                    // returns its byte count. A count of 0 never enters the loop and returns 0.
                    if(remaining == count) {
                        return -1;
                    }
                    break;
                }

                int bytesToCopy = Math.min(this.currentLeafLength - this.currentLeafOffset, remaining);
                if(target != null) {
                    this.currentLeaf.copyTo(target, this.currentLeafOffset, offset, bytesToCopy);
                    offset += bytesToCopy;
                }

                this.currentLeafOffset += bytesToCopy;
                remaining -= bytesToCopy;
            }

            return count - remaining;
        }

        @Override
        public int read() throws IOException {
            this.advanceIfExhausted();
            // Masking with 255 maps the signed byte to 0 through 255, keeping it apart from -1.
            return this.currentLeaf == null?-1:this.currentLeaf.byteAt(this.currentLeafOffset++) & 255;
        }

        @Override
        public int available() throws IOException {
            int bytesRead = this.bytesBeforeLeaf + this.currentLeafOffset;
            return RopeByteString.this.getLength() - bytesRead;
        }

        @Override
        public boolean markSupported() {
            return true;
        }

        @Override
        public void mark(int limit) {
            // The limit is not used; reset can return to the mark however far reading has gone.
            this.markOffset = this.bytesBeforeLeaf + this.currentLeafOffset;
        }

        @Override
        public synchronized void reset() {
            // Rewinds by restarting the leaf walk and skipping markOffset bytes, because the leaf
            // iterator cannot go backwards.
            this.resetToStart();
            this.readInto((byte[])null, 0, this.markOffset);
        }

        private void resetToStart() {
            this.leafIterator = new RopeLeafIterator(RopeByteString.this);
            // The first leaf can be empty; the first read then moves past it, because its offset
            // and length are both 0.
            this.currentLeaf = this.leafIterator.nextLeaf();
            this.currentLeafLength = this.currentLeaf.getLength();
            this.currentLeafOffset = 0;
            this.bytesBeforeLeaf = 0;
        }

        private void advanceIfExhausted() {
            // Moves on by one leaf only when the current leaf is used up, adding its length to
            // bytesBeforeLeaf. After the last leaf, currentLeaf becomes null, which read and
            // readInto treat as the end.
            if(this.currentLeaf != null && this.currentLeafOffset == this.currentLeafLength) {
                this.bytesBeforeLeaf += this.currentLeafLength;
                this.currentLeafOffset = 0;
                if(this.leafIterator.hasNext()) {
                    this.currentLeaf = this.leafIterator.nextLeaf();
                    this.currentLeafLength = this.currentLeaf.getLength();
                } else {
                    this.currentLeaf = null;
                    this.currentLeafLength = 0;
                }
            }

        }
    }

    private class RopeByteIterator implements ByteString.ByteIterator {
        private final RopeLeafIterator leafIterator;
        private ByteString.ByteIterator byteIterator;
        /**
         * Counts the bytes not yet returned; hasNext relies on it rather than on the leaf
         * iterators.
         */
        int remaining;

        private RopeByteIterator() {
            this.leafIterator = new RopeLeafIterator(RopeByteString.this);
            this.byteIterator = this.leafIterator.nextLeaf().newByteIterator();
            this.remaining = RopeByteString.this.getLength();
        }

        public boolean hasNext() {
            return this.remaining > 0;
        }

        public Byte nextBoxedByte() {
            return Byte.valueOf(this.nextByte());
        }

        public byte nextByte() {
            // A spent leaf iterator is replaced by the next leaf's; leaves after the first are
            // never empty, so one swap yields a byte.
            if(!this.byteIterator.hasNext()) {
                this.byteIterator = this.leafIterator.nextLeaf().newByteIterator();
            }

            --this.remaining;
            return this.byteIterator.nextByte();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public Object next() {
            return this.nextBoxedByte();
        }
    }

    // Iterates over the non-empty leaves of a rope from left to right
    private static class RopeLeafIterator implements Iterator {

        /**
         * Holds the rope nodes whose left side has been entered but whose right subtree is not yet
         * visited, the nearest on top.
         */
        private final Stack<RopeByteString> pathStack;
        /**
         * Fetched one leaf ahead, so hasNext is just a null check.
         */
        private LiteralByteString nextLeaf;

        private RopeLeafIterator(ByteString byteString) {
            this.pathStack = new Stack();
            this.nextLeaf = this.findLeftmostLeaf(byteString);
        }

        private LiteralByteString findLeftmostLeaf(ByteString byteString) {
            ByteString aByteString;
            RopeByteString ropeByteString;
            // Follows left children down, pushing each rope it passes, until it reaches a node
            // that is not a rope.
            for(aByteString = byteString; aByteString instanceof RopeByteString; aByteString = ropeByteString.left) {
                ropeByteString = (RopeByteString)aByteString;
                this.pathStack.push(ropeByteString);
            }

            return (LiteralByteString)aByteString;
        }

        /**
         * Pops the nearest pending rope and descends into its right subtree, repeating while the
         * leaf found is empty. Example: for rope(rope(A, B), C) the walk starts at A with both
         * ropes stacked, then yields B, then C, then null.
         */
        private LiteralByteString prefetchLeaf() {
            LiteralByteString result;
            do {
                if(this.pathStack.isEmpty()) {
                    return null;
                }

                RopeByteString ropeByteString = this.pathStack.pop();
                result = this.findLeftmostLeaf(ropeByteString.right);
            } while (result.isEmpty());

            return result;
        }

        public boolean hasNext() {
            return this.nextLeaf != null;
        }

        /**
         * Returns the prefetched leaf and fetches the next one; throws NoSuchElementException once
         * every leaf has been returned.
         */
        public LiteralByteString nextLeaf() {
            if(this.nextLeaf == null) {
                throw new NoSuchElementException();
            } else {
                LiteralByteString result = this.nextLeaf;
                this.nextLeaf = this.prefetchLeaf();
                return result;
            }
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public Object next() {
            return this.nextLeaf();
        }
    }
}
