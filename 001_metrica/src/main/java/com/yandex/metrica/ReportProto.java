/*
 * Defines a tree of protocol-buffer style messages. A Report holds a TimingInfo, a list of Event
 * and an AppInfo. Each Event holds an EventSource and a list of EventDetail. A detail may carry a
 * Location and a Context2 with a Session and Attributes, and a source may carry a Location and a
 * NetworkInfo with a CellInfo. Every message class follows one pattern: a static PARSER feeds a
 * private constructor that reads tagged fields, an int of bit flags records which fields are
 * present, and isInitialized and getSerializedSize cache their answers. Messages are made either
 * by parsing or through a nested builder whose buildPartial copies values into a new message, and
 * writeTo emits the present fields under their field numbers. Builders and messages pass lists and
 * sub-messages to each other by reference; a separate "mutable" bit in each builder decides when a
 * list must be copied before it is changed.
 */
package com.yandex.metrica;

import com.yandex.metrica.impl.session.AbstractParser;
import com.yandex.metrica.impl.session.ByteString;
import com.yandex.metrica.impl.session.CodedInputStream;
import com.yandex.metrica.impl.session.CodedOutputStream;
import com.yandex.metrica.impl.session.ExtensionRegistry;
import com.yandex.metrica.impl.session.GeneratedMessageLite;
import com.yandex.metrica.impl.session.InvalidProtocolBufferException;
import com.yandex.metrica.impl.session.Parser;
import com.yandex.metrica.impl.session.UninitializedMessageException;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Holds no state and no methods of its own. It only groups the two top-level message classes,
 * TimingInfo and Report, and every other message type is nested inside Report.
 */
public final class ReportProto {

    /**
     * Holds two required scalars: a signed 64-bit value in field 1 and an unsigned 32-bit value in
     * field 2. Report and EventSource both embed it as their field 1, and each of them requires it
     * to pass this class's isInitialized before the outer message counts as complete.
     */
    public static final class TimingInfo extends GeneratedMessageLite  {

        /**
         * This is the single entry point for reading a TimingInfo, and nested readMessage calls in
         * Report and EventSource use it. parsePartialFrom returns the constructed message without
         * checking required fields. The extension registry argument is not used, because the
         * constructor takes only the stream.
         */
        public static Parser<TimingInfo> PARSER =
                new AbstractParser() {
                    public Object parsePartialFrom(CodedInputStream input,
                            ExtensionRegistry extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new TimingInfo(input);
                    }
                };

        /**
         * Reads tags until it meets tag 0 or parseUnknownField answers false. A tag is the field
         * number times eight plus the wire type, so 8 is field 1 as a varint and 16 is field 2 as
         * a varint. When a field appears twice, the later value wins. Each read sets the field's
         * bit, so a zero that was actually sent stays distinguishable from one that was never
         * sent.
         */
        private TimingInfo(CodedInputStream input) throws InvalidProtocolBufferException {
            // Puts the defaults in place before the loop runs. Fields absent from the stream
            // therefore read as 0 while their bits stay clear.
            initFields();
            try {
                boolean done0 = false;
                while (!done0) {
                    int tag0 = input.readTag();
                    switch(tag0) {
                        case 0:
                            done0 = true;
                            break;
                        // Any tag not listed, including fields this class does not model, is
                        // handed to parseUnknownField, and a false answer ends the loop as if the
                        // message had finished. The default branch sits before the numbered cases,
                        // but Java's switch matches by value, so its position changes nothing.
                        default: {
                            if (!parseUnknownField(input, tag0)) {
                                done0 = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField |= 0x00000001;
                            timestamp = input.readInt64();
                            break;
                        }
                        case 16: {
                            bitField |= 0x00000002;
                            // The unsigned value is held in a Java int. A sent version above
                            // 2147483647 therefore comes back negative through getVersion, while
                            // the bits still reproduce the same unsigned number when it is written
                            // out.
                            version = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partially filled message to the exception. The builder's mergeFrom
                // recovers it through e.getUnfinishedMessage() and keeps whatever was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped so that callers only ever see
                // InvalidProtocolBufferException. The partially read message travels with it, as
                // in the branch above.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            }
        }
        /**
         * Used by TimingInfoBuilder.buildPartial, which assigns every field itself right
         * afterwards. That is why initFields is not called here.
         */
        private TimingInfo() {
            super((byte) 0);
        }
        /**
         * Used only to create defaultInstance, whose static block calls initFields separately.
         */
        private TimingInfo(byte noInit) { }

        /**
         * Presence flags: 0x1 for timestamp and 0x2 for version. Only the parse constructor and
         * the builder's buildPartial set them, and nothing in the class clears them later.
         */
        private int bitField;
        private long timestamp;
        public boolean hasTimestamp() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        public long getTimestamp() {
            return timestamp;
        }

        private int version;
        public boolean hasVersion() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        public int getVersion() {
            return version;
        }

        private void initFields() {
            timestamp = 0L;
            version = 0;
        }
        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true. The
         * message has no setters, so once computed the answer cannot go stale.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Both fields are required. For example, a stream holding only tag 8 and a timestamp
         * leaves bitField at 0x1. The version check then fails and caches 0, so
         * TimingInfoBuilder.build throws, and the isInitialized of an enclosing Report or
         * EventSource also reports false.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return (isInitialized == 1);
            }

            if (!hasTimestamp()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasVersion()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only the fields whose bit is set, in field-number order: an int64 under field 1
         * and a uint32 under field 2. A field that is present but holds 0 is still written, so its
         * presence survives a write-and-parse round trip.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // The result is discarded. The call only makes sure the size is computed and cached
            // before any byte is written.
            getSerializedSize();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, timestamp);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, version);
            }
        }

        /**
         * Holds -1 until getSerializedSize first runs, then holds the cached byte count.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Adds the encoded length, tag included, of each present field. With timestamp 1 and
         * version 1 set, each field takes one tag byte and one value byte, for 2 + 2 = 4 bytes. A
         * timestamp of 1000 needs two varint bytes, which would make it 5. The cache stays valid
         * because the fields never change after construction.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, timestamp);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, version);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Only delegates to GeneratedMessageLite.writeReplace. Java serialization of this message
         * therefore goes through whatever replacement object the base class supplies.
         */
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Returns a builder with no bits set. build fails until both setTimestamp and setVersion
         * have been called.
         */
        public static TimingInfoBuilder newBuilder() {
            return new TimingInfoBuilder();
        }

        /**
         * Copies every present field of prototype into a new builder. mergeTimingInfo in
         * ReportBuilder and EventSourceBuilder uses it to lay a second TimingInfo over the first.
         */
        public static TimingInfoBuilder newBuilder(TimingInfo prototype) {
            return new TimingInfoBuilder().mergeFrom(prototype);
        }

        /**
         * The parse constructors of Report and EventSource call this when field 1 arrives again.
         * The later copy is then merged over the earlier one instead of replacing it.
         */
        public TimingInfoBuilder toBuilder() {
            return new TimingInfoBuilder().mergeFrom(this);
        }

        /**
         * Returns the one shared empty instance. Builders compare against it by identity (==), so
         * callers must not expect an equal but separate object to be treated the same way.
         */
        public static TimingInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * A shared message with no bits set and default values. mergeFrom returns immediately when
         * handed it, and the merge methods of the enclosing builders treat a field that still
         * points here as "nothing to combine with".
         */
        private static final TimingInfo defaultInstance;
        static {
            // Built through the no-init constructor and then given its default values. Parsing is
            // not involved, so the instance has no unknown fields and an empty bitField.
            defaultInstance = new TimingInfo((byte) 0);
            defaultInstance.initFields();
        }

        /**
         * Mutable staging area for a TimingInfo. Its bitField uses the same bit positions as the
         * message, so buildPartial copies flags one to one.
         */
        public static final class TimingInfoBuilder extends GeneratedMessageLite.Builder  {

            private TimingInfoBuilder() {
            }

            /**
             * Takes a snapshot of the current values through buildPartial and merges it into a
             * fresh builder. Only fields that are set carry over, and clone returns the same
             * thing.
             */
            public TimingInfoBuilder copy() {
                return new TimingInfoBuilder().mergeFrom(buildPartial());
            }

            /**
             * Throws UninitializedMessageException when timestamp or version was never set.
             * buildPartial returns the same message without this check.
             */
            public TimingInfo build() {
                TimingInfo result = buildPartial();

                if (!result.isInitialized()) {
                    throw new UninitializedMessageException();
                }
                return result;
            }

            /**
             * Copies values even when their bits are clear, but carries over only the bits that
             * are set. An unset version therefore arrives as 0 with hasVersion false.
             */
            public TimingInfo buildPartial() {
                TimingInfo result = new TimingInfo();
                int from_bitField = bitField;
                int to_bitField = 0;

                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.timestamp = timestamp;
                if (((from_bitField & 0x00000002) == 0x00000002)) {
                    to_bitField |= 0x00000002;
                }
                result.version = version;

                result.bitField = to_bitField;
                return result;
            }

            /**
             * Overwrites only the fields that other has. For example, merging {timestamp 5} into
             * {timestamp 3, version 2} gives {timestamp 5, version 2}.
             */
            public TimingInfoBuilder mergeFrom(TimingInfo other) {
                // The default instance has no bits set, so skipping it by identity gives the same
                // result as running through the checks.
                if (other == TimingInfo.getDefaultInstance()) return this;
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                return this;
            }

            /**
             * Parses one message from input and merges it into this builder, then returns the same
             * builder. The merge sits in finally, so the builder is updated before any exception
             * leaves the method.
             */
            public TimingInfoBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistry extensionRegistry)
                    throws IOException {
                TimingInfo parsedMessage = null;
                try {
                    parsedMessage = TimingInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TimingInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder-side presence flags: 0x1 means timestamp was set and 0x2 means version was
             * set.
             */
            private int bitField;

            private long timestamp ;
            /**
             * Sets the value and marks it present. Any long is accepted, including 0 and negative
             * numbers.
             */
            public TimingInfoBuilder setTimestamp(long value) {
                bitField |= 0x00000001;
                timestamp = value;
                return this;
            }

            private int version ;
            /**
             * Accepts any int. A negative int stands for an unsigned value above 2147483647 once
             * it is written as uint32.
             */
            public TimingInfoBuilder setVersion(int value) {
                bitField |= 0x00000002;
                version = value;
                return this;
            }

            /**
             * Returns copy(), so the declared CloneNotSupportedException is never thrown here.
             */
            @java.lang.Override
            public Object clone() throws CloneNotSupportedException {
                return copy();
            }

        }
    }

    /**
     * The top-level message: a TimingInfo in field 1, a repeated Event in field 3 and an AppInfo
     * in field 5. isInitialized requires timingInfo and checks it and every event, but it never
     * looks at appInfo.
     */
    public static final class Report extends GeneratedMessageLite  {

        /**
         * Unlike TimingInfo's parser, this one passes the extension registry on, so the nested
         * readMessage calls for events and appInfo receive it.
         */
        public static Parser<Report> PARSER =
                new AbstractParser() {
                    public Object parsePartialFrom(CodedInputStream input,
                            ExtensionRegistry extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Report(input, extensionRegistry);
                    }
                };

        /**
         * Tags 10, 26 and 42 are fields 1, 3 and 5, all length-delimited, and each is read through
         * that type's own PARSER. mutable_bitField is local to this call and records only whether
         * the events list has been swapped for a fresh ArrayList.
         */
        private Report(CodedInputStream input,
                ExtensionRegistry extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField = 0;
            try {
                boolean done0 = false;
                while (!done0) {
                    int tag0 = input.readTag();
                    switch(tag0) {
                        case 0:
                            done0 = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, tag0)) {
                                done0 = true;
                            }
                            break;
                        }
                        case 10: {
                            // When a TimingInfo has already been read, the new one is laid over it
                            // field by field. For example, a first {timestamp 1, version 2}
                            // followed by {timestamp 9} yields {timestamp 9, version 2}.
                            // buildPartial is used so that a partial result is not rejected here.
                            TimingInfo.TimingInfoBuilder subBuilder = null;
                            if (((bitField & 0x00000001) == 0x00000001)) {
                                subBuilder = timingInfo.toBuilder();
                            }
                            timingInfo = input.readMessage(TimingInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(timingInfo);
                                timingInfo = subBuilder.buildPartial();
                            }
                            bitField |= 0x00000001;
                            break;
                        }
                        case 26: {
                            // The first event replaces the shared empty list from initFields with
                            // a new ArrayList. Later events are appended in stream order, so
                            // events interleaved with other fields keep their relative order.
                            if (!((mutable_bitField & 0x00000002) == 0x00000002)) {
                                events = new java.util.ArrayList<Event>();
                                mutable_bitField |= 0x00000002;
                            }
                            events.add(input.readMessage(Event.PARSER, extensionRegistry));
                            break;
                        }
                        case 42: {
                            // A repeated field 5 follows the same merge-over-earlier rule, using
                            // AppInfo.toBuilder.
                            AppInfo.AppInfoBuilder subBuilder = null;
                            if (((bitField & 0x00000002) == 0x00000002)) {
                                subBuilder = appInfo.toBuilder();
                            }
                            appInfo = input.readMessage(AppInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(appInfo);
                                appInfo = subBuilder.buildPartial();
                            }
                            bitField |= 0x00000002;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs after success and after failure alike. Both the finished message and the
                // unfinished one attached to an exception therefore expose an unmodifiable events
                // list.
                if (((mutable_bitField & 0x00000002) == 0x00000002)) {
                    events = java.util.Collections.unmodifiableList(events);
                }
            }
        }
        /**
         * Used by ReportBuilder.buildPartial, which assigns timingInfo, events, appInfo and
         * bitField itself.
         */
        private Report() {
            super((byte) 0);
        }
        /**
         * Used only for defaultInstance; the static block then calls initFields.
         */
        private Report(byte noInit) { }

        /**
         * Message-side flags: 0x1 for timingInfo and 0x2 for appInfo. Events have no presence bit;
         * they count as present whenever the list is non-empty.
         */
        private int bitField;
        /**
         * Never null: it starts as TimingInfo's default instance, and parsing or building only
         * ever replaces it with a real object.
         */
        private TimingInfo timingInfo;
        public boolean hasTimingInfo() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        public TimingInfo getTimingInfo() {
            return timingInfo;
        }

        /**
         * Holds either the empty list from initFields or an unmodifiable list. The builder hands
         * its list over only after wrapping it, so no method of this class can add to or remove
         * from it.
         */
        private java.util.List<Event> events;
        /**
         * Returns the stored list itself, not a copy; attempts to change it fail because the list
         * is unmodifiable.
         */
        public java.util.List<Event> getEventsList() {
            return events;
        }
        public int getEventsCount() {
            return events.size();
        }
        /**
         * Index must lie in 0 to getEventsCount() - 1; otherwise List.get throws
         * IndexOutOfBoundsException.
         */
        public Event getEvents(int index) {
            return events.get(index);
        }

        /**
         * Defaults to AppInfo's shared default instance, so getAppInfo returns a usable object
         * even when hasAppInfo is false.
         */
        private AppInfo appInfo;
        public boolean hasAppInfo() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        public AppInfo getAppInfo() {
            return appInfo;
        }

        /**
         * Sub-messages start as their types' default instances and events as the immutable empty
         * list. Getters never return null, whether or not the message was parsed.
         */
        private void initFields() {
            timingInfo = TimingInfo.getDefaultInstance();
            events = java.util.Collections.emptyList();
            appInfo = AppInfo.getDefaultInstance();
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Stops at the first failure and caches 0. The checks run in this order: timingInfo
         * present, timingInfo's own required fields, then each event by index. An empty event list
         * passes.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return (isInitialized == 1);
            }

            if (!hasTimingInfo()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // A TimingInfo that was present but lacked its version makes the whole Report
            // uninitialized.
            if (!getTimingInfo().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Each event must have its timestamp and source, and its details must pass too. One
            // bad event among many fails the whole report.
            for (int i = 0; i < getEventsCount(); i++) {
                if (!getEvents(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes timingInfo as field 1, then each event as its own field 3 entry in list order,
         * then appInfo as field 5. Parsing the result yields the events in the same order.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, timingInfo);
            }
            // Each element gets its own tag and length prefix; the list is not packed into a
            // single field.
            for (int i = 0; i < events.size(); i++) {
                output.writeMessage(3, events.get(i));
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeMessage(5, appInfo);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Each present part contributes computeMessageSize, which counts tag, length prefix and
         * body. Two events of 10 bytes each with no other field present give 2 × (1 + 1 + 10) = 24
         * bytes. Nested sizes are cached inside each sub-message, so repeated calls are cheap.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, timingInfo);
            }
            // Sizes are summed per element, matching the one-entry-per-element layout that writeTo
            // uses.
            for (int i = 0; i < events.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, events.get(i));
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(5, appInfo);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @java.lang.Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Report has no toBuilder or newBuilder(prototype), so this builder always starts empty.
         */
        public static ReportBuilder newBuilder() {
            return new ReportBuilder();
        }

        public static Report getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Shared empty Report with no bits set and an empty event list. ReportBuilder.mergeFrom
         * compares against it by identity.
         */
        private static final Report defaultInstance;
        static {
            defaultInstance = new Report((byte) 0);
            defaultInstance.initFields();
        }

        /**
         * Builder bit positions differ from the message's. 0x1 means timingInfo is set, 0x2 means
         * the events list is a private mutable copy owned by this builder, and 0x4 means appInfo
         * is set. buildPartial translates builder 0x4 into message 0x2.
         */
        public static final class ReportBuilder extends GeneratedMessageLite.Builder  {

            private ReportBuilder() {
            }

            /**
             * buildPartial freezes the events list and clears the ownership bit before the new
             * builder adopts it. This builder and the copy then both copy the list again before
             * their next change.
             */
            public ReportBuilder copy() {
                return new ReportBuilder().mergeFrom(buildPartial());
            }

            /**
             * Fails when timingInfo is absent, when it lacks a field, or when any event is
             * incomplete. An absent appInfo never causes a failure.
             */
            public Report build() {
                Report result = buildPartial();

                if (!result.isInitialized()) {
                    throw new UninitializedMessageException();
                }
                return result;
            }

            /**
             * Hands the events list to the result by reference. If this builder owned a mutable
             * copy, that copy is first wrapped as unmodifiable and the bit is cleared, so a later
             * addAllEvents builds a new ArrayList instead of changing the list the built Report
             * holds.
             */
            public Report buildPartial() {
                Report result = new Report();
                int from_bitField = bitField;
                int to_bitField = 0;

                if (((from_bitField & 0x00000001) == 0x00000001)) {
                    to_bitField |= 0x00000001;
                }
                result.timingInfo = timingInfo;
                // Tests the live bitField, not from_bitField, because this step changes the bit.
                // Both hold the same value at this point.
                if (((bitField & 0x00000002) == 0x00000002)) {
                    events = java.util.Collections.unmodifiableList(events);
                    bitField = (bitField & ~0x00000002);
                }
                result.events = events;
                // appInfo's presence lives in builder bit 0x4 and is written into message bit 0x2,
                // the bit hasAppInfo reads.
                if (((from_bitField & 0x00000004) == 0x00000004)) {
                    to_bitField |= 0x00000002;
                }
                result.appInfo = appInfo;

                // Only presence bits reach the message. The builder's list-ownership bit has no
                // counterpart there.
                result.bitField = to_bitField;
                return result;
            }

            /**
             * timingInfo and appInfo are combined field by field through mergeTimingInfo and
             * mergeAppInfo. other's events are appended after this builder's own events.
             */
            public ReportBuilder mergeFrom(Report other) {
                if (other == Report.getDefaultInstance()) return this;
                if (other.hasTimingInfo()) {
                    mergeTimingInfo(other.getTimingInfo());
                }
                // If this builder has no events yet, it adopts other's unmodifiable list as is and
                // marks it as not owned, which avoids a copy. Otherwise it secures its own
                // ArrayList and appends. Three events here and two in other give five, in that
                // order.
                if (!other.events.isEmpty()) {
                    if (events.isEmpty()) {
                        events = other.events;
                        bitField = (bitField & ~0x00000002);
                    } else {
                        ensureEventsIsMutable();
                        events.addAll(other.events);
                    }
                }
                if (other.hasAppInfo()) {
                    mergeAppInfo(other.getAppInfo());
                }
                return this;
            }

            /**
             * Merging sits in finally. A caller that catches the parse exception finds the builder
             * already holding whatever events and fields were read before the failure.
             */
            public ReportBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistry extensionRegistry)
                    throws IOException {
                Report parsedMessage = null;
                try {
                    parsedMessage = Report.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Report) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * See the class comment for the three bit meanings, and note that 0x2 is about list
             * ownership, not presence.
             */
            private int bitField;

            /**
             * Starts as the default instance so that mergeTimingInfo's identity test can tell
             * "never set" apart from a real value.
             */
            private TimingInfo timingInfo  = com.yandex.metrica.ReportProto.TimingInfo.getDefaultInstance();
            /**
             * Replaces any earlier value outright, unlike mergeTimingInfo. A null argument throws
             * NullPointerException and leaves the builder unchanged.
             */
            public ReportBuilder setTimingInfo(TimingInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                timingInfo = value;
                bitField |= 0x00000001;
                return this;
            }
            /**
             * Combines only when a value is already set and is not the shared default. In that
             * case the current value goes into a new TimingInfo builder, value's present fields
             * overwrite it, and buildPartial skips required-field checks. Otherwise value is
             * stored by reference. Current {timestamp 1, version 2} merged with {version 7} gives
             * {timestamp 1, version 7}.
             */
            public ReportBuilder mergeTimingInfo(TimingInfo value) {
                if (((bitField & 0x00000001) == 0x00000001) &&
                        timingInfo != com.yandex.metrica.ReportProto.TimingInfo.getDefaultInstance()) {
                    timingInfo =
                            TimingInfo.newBuilder(timingInfo).mergeFrom(value).buildPartial();
                } else {
                    timingInfo = value;
                }
                bitField |= 0x00000001;
                return this;
            }

            /**
             * Starts as the immutable empty list. Any change goes through ensureEventsIsMutable
             * first.
             */
            private java.util.List<Event> events = java.util.Collections.emptyList();
            /**
             * On the first change this builder makes, copies the current list, which may be empty
             * or shared with a message, into a new ArrayList and sets bit 0x2. Further changes
             * reuse that copy until buildPartial or mergeFrom hands the list away again.
             */
            private void ensureEventsIsMutable() {
                if (!((bitField & 0x00000002) == 0x00000002)) {
                    events = new java.util.ArrayList<Event>(events);
                    bitField |= 0x00000002;
                }
            }
            /**
             * Secures a private list, then appends every element of values in iteration order
             * through GeneratedMessageLite.Builder.addAll.
             */
            public ReportBuilder addAllEvents(
                    java.lang.Iterable<? extends Event> values) {
                ensureEventsIsMutable();
                GeneratedMessageLite.Builder.addAll(
                        values, events);
                return this;
            }

            /**
             * Defaults to AppInfo's shared instance, which mergeAppInfo treats as "nothing set
             * yet".
             */
            private AppInfo appInfo  = com.yandex.metrica.ReportProto.Report.AppInfo.getDefaultInstance();
            /**
             * Sets builder bit 0x4, which buildPartial later turns into the message's appInfo bit
             * 0x2.
             */
            public ReportBuilder setAppInfo(AppInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                appInfo = value;
                bitField |= 0x00000004;
                return this;
            }
            /**
             * Uses the same combine-or-replace rule as mergeTimingInfo, keyed on builder bit 0x4.
             * The combined AppInfo takes each field from value when value has it and from the
             * current AppInfo otherwise.
             */
            public ReportBuilder mergeAppInfo(AppInfo value) {
                if (((bitField & 0x00000004) == 0x00000004) &&
                        appInfo != com.yandex.metrica.ReportProto.Report.AppInfo.getDefaultInstance()) {
                    appInfo =
                            AppInfo.newBuilder(appInfo).mergeFrom(value).buildPartial();
                } else {
                    appInfo = value;
                }
                bitField |= 0x00000004;
                return this;
            }

            @java.lang.Override
            public Object clone() throws CloneNotSupportedException {
                return copy();
            }

        }

        /**
         * Nine optional fields: five byte strings, three int32 values and one boolean. None is
         * required, so isInitialized always returns true. Byte-string fields are typed Object
         * because the builder stores a String and the parser stores a ByteString.
         */
        public static final class AppInfo extends GeneratedMessageLite  {

            /**
             * Returns the parsed message without any required-field check; this type has no
             * required fields in any case.
             */
            public static Parser<AppInfo> PARSER =
                    new AbstractParser() {
                        public Object parsePartialFrom(CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new AppInfo(input);
                        }
                    };

            /**
             * Tags follow field × 8 + wire type. 10, 18, 34, 82 and 122 are the length-delimited
             * fields 1, 2, 4, 10 and 15; 40, 136, 144 and 176 are the varint fields 5, 17, 18 and
             * 22. For example, 176 = 22 × 8 + 0. Strings are kept as read, as ByteString.
             */
            private AppInfo(CodedInputStream input)
                    throws InvalidProtocolBufferException {
                // Sets empty Strings and zeros first, so unsent fields have values and clear bits.
                initFields();
                try {
                    boolean done0 = false;
                    while (!done0) {
                        int tag0 = input.readTag();
                        switch(tag0) {
                            case 0:
                                done0 = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, tag0)) {
                                    done0 = true;
                                }
                                break;
                            }
                            // Field 1 is stored as the ByteString just read. A later
                            // getPackageName returns it without any conversion.
                            case 10: {
                                bitField |= 0x00000001;
                                packageName = input.readBytes();
                                break;
                            }
                            case 18: {
                                bitField |= 0x00000002;
                                versionName = input.readBytes();
                                break;
                            }
                            case 34: {
                                bitField |= 0x00000004;
                                deviceId = input.readBytes();
                                break;
                            }
                            case 40: {
                                bitField |= 0x00000008;
                                osApiLevel = input.readInt32();
                                break;
                            }
                            case 82: {
                                bitField |= 0x00000010;
                                locale = input.readBytes();
                                break;
                            }
                            case 122: {
                                bitField |= 0x00000020;
                                appBuild = input.readBytes();
                                break;
                            }
                            // 136 = 17 × 8 + 0, a varint-encoded boolean in field 17.
                            case 136: {
                                bitField |= 0x00000040;
                                isRooted = input.readBool();
                                break;
                            }
                            case 144: {
                                bitField |= 0x00000080;
                                screenDpi = input.readInt32();
                                break;
                            }
                            // 176 = 22 × 8 + 0, the int32 in field 22. Field numbers here jump, so
                            // the tags cannot be derived from bit positions.
                            case 176: {
                                bitField |= 0x00000100;
                                screenWidth = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                }
            }
            /**
             * Used by AppInfoBuilder.buildPartial, which fills every field and the bitField
             * itself.
             */
            private AppInfo() {
                super((byte) 0);
            }
            private AppInfo(byte noInit) { }

            /**
             * Bits 0x1 to 0x100 follow the declaration order: packageName, versionName, deviceId,
             * osApiLevel, locale, appBuild, isRooted, screenDpi, screenWidth. They do not follow
             * the field numbers 1, 2, 4, 5, 10, 15, 17, 18, 22.
             */
            private int bitField;
            /**
             * Typed Object so that each source can store what it has, a String from the builder or
             * a ByteString from the parser, without converting at that time.
             */
            private Object packageName;
            public boolean hasPackageName() {
                return ((bitField & 0x00000001) == 0x00000001);
            }
            // String values are converted to ByteString on first read and cached.
            public ByteString getPackageName() {
                // Reads the field once into a local, so the instanceof test and the cast see the
                // same object.
                Object ref = packageName;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    packageName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            private Object versionName;
            public boolean hasVersionName() {
                return ((bitField & 0x00000002) == 0x00000002);
            }
            /**
             * Follows getPackageName's pattern. writeTo and getSerializedSize both call this
             * getter, so a String held here is converted at the latest when the size is first
             * computed.
             */
            public ByteString getVersionName() {
                Object ref = versionName;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    versionName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            private Object deviceId;
            public boolean hasDeviceId() {
                return ((bitField & 0x00000004) == 0x00000004);
            }
            /**
             * Follows the same String-to-ByteString replacement. After the first call the field
             * holds the ByteString and later calls only cast it.
             */
            public ByteString getDeviceId() {
                Object ref = deviceId;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    deviceId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Read with readInt32 from tag 40 and written back as an int32 under field 5.
             */
            private int osApiLevel;
            public boolean hasOsApiLevel() {
                return ((bitField & 0x00000008) == 0x00000008);
            }
            public int getOsApiLevel() {
                return osApiLevel;
            }

            /**
             * Field 10, tag 82. It is stored like the other byte strings and converted lazily by
             * getLocale.
             */
            private Object locale;
            public boolean hasLocale() {
                return ((bitField & 0x00000010) == 0x00000010);
            }
            public ByteString getLocale() {
                Object ref = locale;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    locale = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 15, tag 122. It is converted on its first read in the same way.
             */
            private Object appBuild;
            public boolean hasAppBuild() {
                return ((bitField & 0x00000020) == 0x00000020);
            }
            public ByteString getAppBuild() {
                Object ref = appBuild;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    appBuild = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 17. It is written with writeBool and counted in getSerializedSize without
             * looking at its value.
             */
            private boolean isRooted;
            public boolean hasIsRooted() {
                return ((bitField & 0x00000040) == 0x00000040);
            }
            public boolean getIsRooted() {
                return isRooted;
            }

            /**
             * Field 18, tag 144, held as int32.
             */
            private int screenDpi;
            public boolean hasScreenDpi() {
                return ((bitField & 0x00000080) == 0x00000080);
            }
            public int getScreenDpi() {
                return screenDpi;
            }

            /**
             * Field 22, tag 176, held as int32. It has the highest bit in use, 0x100.
             */
            private int screenWidth;
            public boolean hasScreenWidth() {
                return ((bitField & 0x00000100) == 0x00000100);
            }
            public int getScreenWidth() {
                return screenWidth;
            }

            /**
             * Byte-string fields start as the empty String, not a ByteString. An unset field is
             * therefore converted on first read, just like one set through the builder.
             */
            private void initFields() {
                packageName = "";
                versionName = "";
                deviceId = "";
                osApiLevel = 0;
                locale = "";
                appBuild = "";
                isRooted = false;
                screenDpi = 0;
                screenWidth = 0;
            }
            /**
             * Starts at -1. The first call of isInitialized sets it to 1, and it never becomes 0
             * because no field is required.
             */
            private byte memoizedIsInitialized = -1;
            /**
             * No field is required, so this returns true for every AppInfo, including the default
             * instance.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    return (isInitialized == 1);
                }

                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Writes present fields in ascending field-number order: 1, 2, 4, 5, 10, 15, 17, 18,
             * 22. The byte strings go through their getters, so any String still held is replaced
             * by a ByteString during the write.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField & 0x00000001) == 0x00000001)) {
                    // Only present fields are written. An empty package name set through the
                    // builder still goes out as a zero-length field 1.
                    output.writeBytes(1, getPackageName());
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    output.writeBytes(2, getVersionName());
                }
                if (((bitField & 0x00000004) == 0x00000004)) {
                    output.writeBytes(4, getDeviceId());
                }
                if (((bitField & 0x00000008) == 0x00000008)) {
                    output.writeInt32(5, osApiLevel);
                }
                if (((bitField & 0x00000010) == 0x00000010)) {
                    output.writeBytes(10, getLocale());
                }
                if (((bitField & 0x00000020) == 0x00000020)) {
                    output.writeBytes(15, getAppBuild());
                }
                if (((bitField & 0x00000040) == 0x00000040)) {
                    output.writeBool(17, isRooted);
                }
                if (((bitField & 0x00000080) == 0x00000080)) {
                    output.writeInt32(18, screenDpi);
                }
                if (((bitField & 0x00000100) == 0x00000100)) {
                    output.writeInt32(22, screenWidth);
                }
            }

            /**
             * Holds -1 until the first size computation and the cached total afterwards.
             */
            private int memoizedSerializedSize = -1;
            /**
             * Adds each present field's tag-plus-value size. Byte strings count one tag byte, a
             * varint length and the bytes. For example, a 9-byte package name costs 1 + 1 + 9 = 11
             * bytes.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                // Calls the getter, so sizing also triggers the String-to-ByteString replacement
                // for this field.
                if (((bitField & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeBytesSize(1, getPackageName());
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeBytesSize(2, getVersionName());
                }
                if (((bitField & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeBytesSize(4, getDeviceId());
                }
                if (((bitField & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream
                            .computeInt32Size(5, osApiLevel);
                }
                if (((bitField & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream
                            .computeBytesSize(10, getLocale());
                }
                if (((bitField & 0x00000020) == 0x00000020)) {
                    size += CodedOutputStream
                            .computeBytesSize(15, getAppBuild());
                }
                // Tag 136, field 17 as a varint, is above 127, so computeRawVarint32Size returns
                // 2. The boolean adds 1, for 3 bytes in all. The value is not consulted because
                // true and false both encode as one byte.
                if (((bitField & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream
                            .computeRawVarint32Size(136) + 1;
                }
                if (((bitField & 0x00000080) == 0x00000080)) {
                    size += CodedOutputStream
                            .computeInt32Size(18, screenDpi);
                }
                // Tag 176 needs two varint bytes. A screenWidth of 1080 needs two more, giving 4
                // bytes. A negative value would add ten bytes after the tag.
                if (((bitField & 0x00000100) == 0x00000100)) {
                    size += CodedOutputStream
                            .computeInt32Size(22, screenWidth);
                }
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;
            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            /**
             * Returns an empty builder. build succeeds even then, because no field is required.
             */
            public static AppInfoBuilder newBuilder() {
                return new AppInfoBuilder();
            }

            /**
             * mergeAppInfo in ReportBuilder uses this to start from the current AppInfo before
             * laying the new one over it.
             */
            public static AppInfoBuilder newBuilder(AppInfo prototype) {
                return new AppInfoBuilder().mergeFrom(prototype);
            }

            /**
             * The Report parse constructor uses this when field 5 appears more than once, so later
             * fields merge over earlier ones.
             */
            public AppInfoBuilder toBuilder() {
                return new AppInfoBuilder().mergeFrom(this);
            }

            public static AppInfo getDefaultInstance() {
                return defaultInstance;
            }

            /**
             * Shared empty AppInfo whose byte-string fields hold empty Strings. mergeFrom and
             * mergeAppInfo compare against it by identity.
             */
            private static final AppInfo defaultInstance;
            static {
                defaultInstance = new AppInfo((byte) 0);
                defaultInstance.initFields();
            }

            /**
             * Bit positions match the message's, so buildPartial copies flags one to one. The
             * String setters store their argument unconverted.
             */
            public static final class AppInfoBuilder extends GeneratedMessageLite.Builder  {

                private AppInfoBuilder() {
                }

                /**
                 * Snapshot via buildPartial merged into a fresh builder. String or ByteString
                 * objects are shared, not copied.
                 */
                public AppInfoBuilder copy() {
                    return new AppInfoBuilder().mergeFrom(buildPartial());
                }

                /**
                 * Never throws for this type, because isInitialized is always true. It returns the
                 * same result as buildPartial.
                 */
                public AppInfo build() {
                    AppInfo result = buildPartial();

                    if (!result.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                    return result;
                }

                /**
                 * Copies each value, including String or ByteString objects by reference. Unset
                 * fields carry the builder defaults (empty String, 0, false) with their bits
                 * clear.
                 */
                public AppInfo buildPartial() {
                    AppInfo result = new AppInfo();
                    int from_bitField = bitField;
                    int to_bitField = 0;

                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        to_bitField |= 0x00000001;
                    }
                    // The raw Object moves as it is; a String stays a String until the message's
                    // getter runs.
                    result.packageName = packageName;
                    if (((from_bitField & 0x00000002) == 0x00000002)) {
                        to_bitField |= 0x00000002;
                    }
                    result.versionName = versionName;
                    if (((from_bitField & 0x00000004) == 0x00000004)) {
                        to_bitField |= 0x00000004;
                    }
                    result.deviceId = deviceId;
                    if (((from_bitField & 0x00000008) == 0x00000008)) {
                        to_bitField |= 0x00000008;
                    }
                    result.osApiLevel = osApiLevel;
                    if (((from_bitField & 0x00000010) == 0x00000010)) {
                        to_bitField |= 0x00000010;
                    }
                    result.locale = locale;
                    if (((from_bitField & 0x00000020) == 0x00000020)) {
                        to_bitField |= 0x00000020;
                    }
                    result.appBuild = appBuild;
                    if (((from_bitField & 0x00000040) == 0x00000040)) {
                        to_bitField |= 0x00000040;
                    }
                    result.isRooted = isRooted;
                    if (((from_bitField & 0x00000080) == 0x00000080)) {
                        to_bitField |= 0x00000080;
                    }
                    result.screenDpi = screenDpi;
                    if (((from_bitField & 0x00000100) == 0x00000100)) {
                        to_bitField |= 0x00000100;
                    }
                    result.screenWidth = screenWidth;

                    result.bitField = to_bitField;
                    return result;
                }

                /**
                 * Present byte-string fields are copied as raw objects, bypassing the setters,
                 * which accept only String while other may hold a ByteString. Scalar fields go
                 * through their setters.
                 */
                public AppInfoBuilder mergeFrom(AppInfo other) {
                    // Skipping the default instance by identity gives the same result as the
                    // per-field checks, since it has no bits set.
                    if (other == AppInfo.getDefaultInstance()) return this;
                    if (other.hasPackageName()) {
                        bitField |= 0x00000001;
                        packageName = other.packageName;
                    }
                    if (other.hasVersionName()) {
                        bitField |= 0x00000002;
                        versionName = other.versionName;
                    }
                    if (other.hasDeviceId()) {
                        bitField |= 0x00000004;
                        deviceId = other.deviceId;
                    }
                    // A later osApiLevel replaces an earlier one; scalars are never combined.
                    if (other.hasOsApiLevel()) {
                        setOsApiLevel(other.getOsApiLevel());
                    }
                    if (other.hasLocale()) {
                        bitField |= 0x00000010;
                        locale = other.locale;
                    }
                    if (other.hasAppBuild()) {
                        bitField |= 0x00000020;
                        appBuild = other.appBuild;
                    }
                    if (other.hasIsRooted()) {
                        setIsRooted(other.getIsRooted());
                    }
                    if (other.hasScreenDpi()) {
                        setScreenDpi(other.getScreenDpi());
                    }
                    if (other.hasScreenWidth()) {
                        setScreenWidth(other.getScreenWidth());
                    }
                    return this;
                }

                /**
                 * Parses one AppInfo into this builder. As with the other builders, the finally
                 * block merges a partial result before any exception propagates.
                 */
                public AppInfoBuilder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws IOException {
                    AppInfo parsedMessage = null;
                    try {
                        parsedMessage = AppInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (AppInfo) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * Same layout as AppInfo.bitField: 0x1 for packageName up to 0x100 for
                 * screenWidth.
                 */
                private int bitField;

                /**
                 * Starts as the empty String with its bit clear. An empty value only becomes
                 * present through setPackageName("").
                 */
                private Object packageName  = "";
                public boolean hasPackageName() {
                    return ((bitField & 0x00000001) == 0x00000001);
                }
                /**
                 * Rejects null with NullPointerException before touching the builder. An empty
                 * String is accepted and marks the field present.
                 */
                public AppInfoBuilder setPackageName(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000001;
                    packageName = value;
                    return this;
                }

                private Object versionName  = "";
                public boolean hasVersionName() {
                    return ((bitField & 0x00000002) == 0x00000002);
                }
                public AppInfoBuilder setVersionName(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000002;
                    versionName = value;
                    return this;
                }

                private Object deviceId  = "";
                public boolean hasDeviceId() {
                    return ((bitField & 0x00000004) == 0x00000004);
                }
                public AppInfoBuilder setDeviceId(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000004;
                    deviceId = value;
                    return this;
                }

                private int osApiLevel ;
                public boolean hasOsApiLevel() {
                    return ((bitField & 0x00000008) == 0x00000008);
                }
                /**
                 * Any int is accepted; negative values cost ten varint bytes when written as
                 * int32.
                 */
                public AppInfoBuilder setOsApiLevel(int value) {
                    bitField |= 0x00000008;
                    osApiLevel = value;
                    return this;
                }

                private Object locale  = "";
                public boolean hasLocale() {
                    return ((bitField & 0x00000010) == 0x00000010);
                }
                public AppInfoBuilder setLocale(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000010;
                    locale = value;
                    return this;
                }

                private Object appBuild  = "";
                public boolean hasAppBuild() {
                    return ((bitField & 0x00000020) == 0x00000020);
                }
                public AppInfoBuilder setAppBuild(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000020;
                    appBuild = value;
                    return this;
                }

                private boolean isRooted ;
                public boolean hasIsRooted() {
                    return ((bitField & 0x00000040) == 0x00000040);
                }
                /**
                 * Marks the field present even for false, so a false value is still written under
                 * field 17.
                 */
                public AppInfoBuilder setIsRooted(boolean value) {
                    bitField |= 0x00000040;
                    isRooted = value;
                    return this;
                }

                private int screenDpi ;
                public boolean hasScreenDpi() {
                    return ((bitField & 0x00000080) == 0x00000080);
                }
                public AppInfoBuilder setScreenDpi(int value) {
                    bitField |= 0x00000080;
                    screenDpi = value;
                    return this;
                }

                private int screenWidth ;
                /**
                 * Sets bit 0x100, the bit the built message's hasScreenWidth reads.
                 */
                public AppInfoBuilder setScreenWidth(int value) {
                    bitField |= 0x00000100;
                    screenWidth = value;
                    return this;
                }

                /**
                 * Returns copy(), so it never actually throws CloneNotSupportedException.
                 */
                @java.lang.Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

            }
        }

        /**
         * Requires a timestamp in field 1 and an EventSource in field 2. Every entry of the
         * repeated EventDetail list in field 3 must also pass its own isInitialized.
         */
        public static final class Event extends GeneratedMessageLite  {

            /**
             * Passes the extension registry through to the nested reads of the source and the
             * details.
             */
            public static Parser<Event> PARSER =
                    new AbstractParser() {
                        public Object parsePartialFrom(CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new Event(input, extensionRegistry);
                        }
                    };

            /**
             * Tag 8 is the varint timestamp, 18 the EventSource and 26 one EventDetail. A second
             * source merges over the first through toBuilder, while each detail is appended to the
             * list.
             */
            private Event(CodedInputStream input,
                    ExtensionRegistry extensionRegistry)
                    throws InvalidProtocolBufferException {
                initFields();
                // Local flag, only 0x4 is used: it records whether details was replaced by a new
                // ArrayList during this parse, so finally knows whether to wrap it.
                int mutable_bitField = 0;
                try {
                    boolean done0 = false;
                    while (!done0) {
                        int tag0 = input.readTag();
                        switch(tag0) {
                            case 0:
                                done0 = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, tag0)) {
                                    done0 = true;
                                }
                                break;
                            }
                            case 8: {
                                bitField |= 0x00000001;
                                timestamp = input.readInt64();
                                break;
                            }
                            // A repeated field 2 is merged into the earlier source field by field,
                            // with nested timingInfo, location and networkInfo merged in turn.
                            case 18: {
                                EventSource.EventSourceBuilder subBuilder = null;
                                if (((bitField & 0x00000002) == 0x00000002)) {
                                    subBuilder = source.toBuilder();
                                }
                                source = input.readMessage(EventSource.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(source);
                                    source = subBuilder.buildPartial();
                                }
                                bitField |= 0x00000002;
                                break;
                            }
                            // The first detail swaps the immutable empty list from initFields for
                            // a new ArrayList; later details append in stream order.
                            case 26: {
                                if (!((mutable_bitField & 0x00000004) == 0x00000004)) {
                                    details = new java.util.ArrayList<EventDetail>();
                                    mutable_bitField |= 0x00000004;
                                }
                                details.add(input.readMessage(EventDetail.PARSER, extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    // Wraps the list even when parsing failed, so the unfinished Event attached to
                    // the exception also holds an unmodifiable list.
                    if (((mutable_bitField & 0x00000004) == 0x00000004)) {
                        details = java.util.Collections.unmodifiableList(details);
                    }
                }
            }
            /**
             * Used by EventBuilder.buildPartial, which sets timestamp, source, details and
             * bitField itself.
             */
            private Event() {
                super((byte) 0);
            }
            private Event(byte noInit) { }

            /**
             * 0x1 for timestamp and 0x2 for source. The details list has no bit and is simply
             * empty when none were sent.
             */
            private int bitField;
            private long timestamp;
            public boolean hasTimestamp() {
                return ((bitField & 0x00000001) == 0x00000001);
            }
            public long getTimestamp() {
                return timestamp;
            }

            /**
             * Never null: it starts as EventSource's default instance, which fails isInitialized
             * on its own, so hasSource matters.
             */
            private EventSource source;
            public boolean hasSource() {
                return ((bitField & 0x00000002) == 0x00000002);
            }
            public EventSource getSource() {
                return source;
            }

            /**
             * Exposed only element by element through getDetailsCount and getDetails. The list is
             * empty or unmodifiable.
             */
            private java.util.List<EventDetail> details;
            public int getDetailsCount() {
                return details.size();
            }
            /**
             * Index must be in 0 to getDetailsCount() - 1, otherwise List.get throws.
             */
            public EventDetail getDetails(int index) {
                return details.get(index);
            }

            /**
             * Defaults keep getSource non-null and details empty for messages that never saw those
             * fields.
             */
            private void initFields() {
                timestamp = 0L;
                source = EventSource.getDefaultInstance();
                details = java.util.Collections.emptyList();
            }
            private byte memoizedIsInitialized = -1;
            /**
             * Checks in order timestamp, source presence, the source's own required fields, then
             * each detail. The first failure caches 0. An Event with no details passes the last
             * step.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    return (isInitialized == 1);
                }

                if (!hasTimestamp()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                // Presence is checked before content because the default source would fail its own
                // check and hide the real reason.
                if (!hasSource()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!getSource().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                // A detail with an unknown or missing type fails here, which fails the Event and,
                // through Report.isInitialized, the Report.
                for (int i = 0; i < getDetailsCount(); i++) {
                    if (!getDetails(i).isInitialized()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Writes field 1, then field 2, then each detail as a separate field 3 entry in list
             * order.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField & 0x00000001) == 0x00000001)) {
                    output.writeInt64(1, timestamp);
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    output.writeMessage(2, source);
                }
                // No count is written; a reader rebuilds the list from however many field 3
                // entries follow.
                for (int i = 0; i < details.size(); i++) {
                    output.writeMessage(3, details.get(i));
                }
            }

            private int memoizedSerializedSize = -1;
            /**
             * A timestamp of 1000 costs one tag byte plus two varint bytes, 3 bytes. A source of
             * 20 bytes adds 1 + 1 + 20 = 22. Each detail adds its own tag, length and body.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeInt64Size(1, timestamp);
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeMessageSize(2, source);
                }
                for (int i = 0; i < details.size(); i++) {
                    size += CodedOutputStream
                            .computeMessageSize(3, details.get(i));
                }
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;
            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            /**
             * Event has no toBuilder or newBuilder(prototype), so a builder for it always starts
             * empty.
             */
            public static EventBuilder newBuilder() {
                return new EventBuilder();
            }

            public static Event getDefaultInstance() {
                return defaultInstance;
            }

            /**
             * Shared empty Event. EventBuilder.mergeFrom and the default-source test in
             * mergeSource of other builders rely on identity with such instances.
             */
            private static final Event defaultInstance;
            static {
                defaultInstance = new Event((byte) 0);
                defaultInstance.initFields();
            }

            /**
             * Builder bits: 0x1 for timestamp, 0x2 for source, and 0x4 meaning the details list is
             * a private ArrayList owned by this builder. Only 0x1 and 0x2 reach the message.
             */
            public static final class EventBuilder extends GeneratedMessageLite.Builder  {

                private EventBuilder() {
                }

                /**
                 * buildPartial freezes details before the new builder adopts them, so neither
                 * builder changes a list the other can see.
                 */
                public EventBuilder copy() {
                    return new EventBuilder().mergeFrom(buildPartial());
                }

                /**
                 * Throws when the timestamp or source is missing, when the source is incomplete,
                 * or when any detail fails its own check.
                 */
                public Event build() {
                    Event result = buildPartial();

                    if (!result.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                    return result;
                }

                /**
                 * Passes details to the result by reference. An owned list is first wrapped as
                 * unmodifiable and the ownership bit cleared, so a later addDetails copies it
                 * instead of changing the built Event's list.
                 */
                public Event buildPartial() {
                    Event result = new Event();
                    int from_bitField = bitField;
                    int to_bitField = 0;

                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        to_bitField |= 0x00000001;
                    }
                    result.timestamp = timestamp;
                    if (((from_bitField & 0x00000002) == 0x00000002)) {
                        to_bitField |= 0x00000002;
                    }
                    result.source = source;
                    // Reads and clears the live bitField. from_bitField was captured earlier and
                    // is not consulted for 0x4.
                    if (((bitField & 0x00000004) == 0x00000004)) {
                        details = java.util.Collections.unmodifiableList(details);
                        bitField = (bitField & ~0x00000004);
                    }
                    result.details = details;

                    result.bitField = to_bitField;
                    return result;
                }

                /**
                 * timestamp is overwritten when present, source is merged field by field via
                 * mergeSource, and details from other are appended after this builder's own.
                 */
                public EventBuilder mergeFrom(Event other) {
                    if (other == Event.getDefaultInstance()) return this;
                    if (other.hasTimestamp()) {
                        setTimestamp(other.getTimestamp());
                    }
                    if (other.hasSource()) {
                        mergeSource(other.getSource());
                    }
                    // An empty incoming list changes nothing, even when this builder owns a
                    // mutable copy.
                    if (!other.details.isEmpty()) {
                        // With no details yet, this builder adopts other's unmodifiable list and
                        // marks it as not owned. The next addDetails then copies it.
                        if (details.isEmpty()) {
                            details = other.details;
                            bitField = (bitField & ~0x00000004);
                        } else {
                            // Appends after securing a private list. Two details here plus three
                            // from other give five, in that order.
                            ensureDetailsIsMutable();
                            details.addAll(other.details);
                        }
                    }
                    return this;
                }

                /**
                 * Parses one Event into this builder; the finally block merges a partial result
                 * before any exception propagates.
                 */
                public EventBuilder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws IOException {
                    Event parsedMessage = null;
                    try {
                        parsedMessage = Event.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Event) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * See the class comment: 0x4 is list ownership, not presence.
                 */
                private int bitField;

                private long timestamp ;
                public EventBuilder setTimestamp(long value) {
                    bitField |= 0x00000001;
                    timestamp = value;
                    return this;
                }

                /**
                 * Starts as EventSource's default instance, which mergeSource treats as "nothing
                 * to combine with".
                 */
                private EventSource source  = EventSource.getDefaultInstance();
                /**
                 * Replaces any earlier source outright. null is rejected with
                 * NullPointerException.
                 */
                public EventBuilder setSource(EventSource value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    source = value;
                    bitField |= 0x00000002;
                    return this;
                }
                /**
                 * Combines only when a non-default source is already set. Then
                 * newBuilder(source).mergeFrom(value) overlays value's present fields, with nested
                 * messages merged recursively, and buildPartial keeps incomplete results.
                 * Otherwise value is stored by reference.
                 */
                public EventBuilder mergeSource(EventSource value) {
                    if (((bitField & 0x00000002) == 0x00000002) &&
                            source != EventSource.getDefaultInstance()) {
                        source =
                                EventSource.newBuilder(source).mergeFrom(value).buildPartial();
                    } else {
                        source = value;
                    }
                    bitField |= 0x00000002;
                    return this;
                }

                /**
                 * Immutable empty list until the first change goes through ensureDetailsIsMutable.
                 */
                private java.util.List<EventDetail> details = java.util.Collections.emptyList();
                /**
                 * Makes one copy into a new ArrayList and sets bit 0x4. Later changes reuse it
                 * until buildPartial or an adopting mergeFrom clears the bit.
                 */
                private void ensureDetailsIsMutable() {
                    if (!((bitField & 0x00000004) == 0x00000004)) {
                        details = new java.util.ArrayList<EventDetail>(details);
                        bitField |= 0x00000004;
                    }
                }
                /**
                 * Rejects null before the list is touched, so a failed call leaves the builder
                 * unchanged.
                 */
                public EventBuilder addDetails(EventDetail value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureDetailsIsMutable();
                    details.add(value);
                    return this;
                }

                @java.lang.Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

            }

            /**
             * Requires eventId in field 1, timestamp in field 2 and type in field 3. name (4) and
             * value (5) are byte strings, and location (6) and context (7) are nested messages
             * checked only when present.
             */
            public static final class EventDetail extends GeneratedMessageLite  {

                /**
                 * Wire numbers 1 to 9, fixed by each constant's constructor argument rather than
                 * by declaration order.
                 */
                public static enum EventType {
                    EVENT_INIT(1),
                    EVENT_START(2),
                    EVENT_CRASH(3),
                    EVENT_CLIENT(4),
                    EVENT_REFERRER(5),
                    EVENT_ERROR(6),
                    EVENT_ALIVE(7),
                    EVENT_IDENTITY(8),
                    EVENT_AD_CLICK(9),
                    ;

                    /**
                     * This is the number writeEnum puts on the wire. It is the constructor
                     * argument, not ordinal(), so EVENT_INIT is 1 while its ordinal is 0.
                     */
                    public final int getNumber() { return value; }

                    /**
                     * Maps a wire number back to its constant. For example, forNumber(3) gives
                     * EVENT_CRASH, while forNumber(0) or forNumber(10) gives null, and the parser
                     * then drops the value.
                     */
                    public static EventType forNumber(int value) {
                        switch (value) {
                            case 1: return EVENT_INIT;
                            case 2: return EVENT_START;
                            case 3: return EVENT_CRASH;
                            case 4: return EVENT_CLIENT;
                            case 5: return EVENT_REFERRER;
                            case 6: return EVENT_ERROR;
                            case 7: return EVENT_ALIVE;
                            case 8: return EVENT_IDENTITY;
                            case 9: return EVENT_AD_CLICK;
                            default: return null;
                        }
                    }

                    /**
                     * Fixed per constant by the private constructor and read only through
                     * getNumber.
                     */
                    private final int value;
                    private EventType(int value) {
                        this.value = value;
                    }

                    static {
                        new Object() {};
                    }

                }

                /**
                 * Passes the extension registry on to the nested Location and Context2 reads.
                 */
                public static Parser<EventDetail> PARSER =
                        new AbstractParser() {
                            public Object parsePartialFrom(CodedInputStream input,
                                    ExtensionRegistry extensionRegistry)
                                    throws InvalidProtocolBufferException {
                                return new EventDetail(input, extensionRegistry);
                            }
                        };

                /**
                 * Tags 8, 16 and 24 are varint fields 1 to 3; 34 and 42 are the byte strings in
                 * fields 4 and 5; 50 and 58 are the nested messages in fields 6 and 7.
                 */
                private EventDetail(CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws InvalidProtocolBufferException {
                    initFields();
                    try {
                        boolean done0 = false;
                        while (!done0) {
                            int tag0 = input.readTag();
                            switch(tag0) {
                                case 0:
                                    done0 = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, tag0)) {
                                        done0 = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    bitField |= 0x00000001;
                                    eventId = input.readInt64();
                                    break;
                                }
                                case 16: {
                                    bitField |= 0x00000002;
                                    timestamp = input.readInt64();
                                    break;
                                }
                                case 24: {
                                    // readEnum returns the raw number, which forNumber then maps.
                                    int rawValue = input.readEnum();
                                    EventType value = EventType.forNumber(rawValue);
                                    // A number forNumber does not know is read and discarded,
                                    // leaving type and its bit as they were. A detail whose only
                                    // type is unknown keeps EVENT_INIT with hasType false and
                                    // fails isInitialized.
                                    if (value != null) {
                                        bitField |= 0x00000004;
                                        type = value;
                                    }
                                    break;
                                }
                                case 34: {
                                    bitField |= 0x00000008;
                                    name = input.readBytes();
                                    break;
                                }
                                case 42: {
                                    bitField |= 0x00000010;
                                    value = input.readBytes();
                                    break;
                                }
                                // A repeated field 6 is merged over the earlier location field by
                                // field through Location.toBuilder.
                                case 50: {
                                    Location.LocationBuilder subBuilder = null;
                                    if (((bitField & 0x00000020) == 0x00000020)) {
                                        subBuilder = location.toBuilder();
                                    }
                                    location = input.readMessage(Location.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(location);
                                        location = subBuilder.buildPartial();
                                    }
                                    bitField |= 0x00000020;
                                    break;
                                }
                                // A repeated field 7 is merged over the earlier context: the
                                // session is merged field by field and the attribute lists are
                                // concatenated.
                                case 58: {
                                    Context2.ContextBuilder subBuilder = null;
                                    if (((bitField & 0x00000040) == 0x00000040)) {
                                        subBuilder = context.toBuilder();
                                    }
                                    context = input.readMessage(Context2.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(context);
                                        context = subBuilder.buildPartial();
                                    }
                                    bitField |= 0x00000040;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this);
                    }
                }
                /**
                 * Used by EventDetailBuilder.buildPartial, which assigns every field and the bits.
                 */
                private EventDetail() {
                    super((byte) 0);
                }
                private EventDetail(byte noInit) { }

                /**
                 * Bits 0x1 to 0x40 follow field order 1 to 7: eventId, timestamp, type, name,
                 * value, location, context.
                 */
                private int bitField;
                private long eventId;
                public boolean hasEventId() {
                    return ((bitField & 0x00000001) == 0x00000001);
                }
                public long getEventId() {
                    return eventId;
                }

                private long timestamp;
                public boolean hasTimestamp() {
                    return ((bitField & 0x00000002) == 0x00000002);
                }
                public long getTimestamp() {
                    return timestamp;
                }

                /**
                 * Defaults to EVENT_INIT but is present only when bit 0x4 is set, so getType alone
                 * cannot tell a sent EVENT_INIT from none.
                 */
                private EventType type;
                public boolean hasType() {
                    return ((bitField & 0x00000004) == 0x00000004);
                }
                public EventType getType() {
                    return type;
                }

                /**
                 * Held as Object, a String from the builder or a ByteString from the parser, and
                 * converted lazily by getName.
                 */
                private Object name;
                public boolean hasName() {
                    return ((bitField & 0x00000008) == 0x00000008);
                }
                public ByteString getName() {
                    Object ref = name;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8((String) ref);
                        name = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                private Object value;
                public boolean hasValue() {
                    return ((bitField & 0x00000010) == 0x00000010);
                }
                public ByteString getValue() {
                    Object ref = value;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8((String) ref);
                        value = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * Defaults to Location's shared instance. isInitialized checks it only when
                 * hasLocation is true.
                 */
                private Location location;
                public boolean hasLocation() {
                    return ((bitField & 0x00000020) == 0x00000020);
                }
                public Location getLocation() {
                    return location;
                }

                /**
                 * Defaults to Context2's shared instance and is checked only when hasContext is
                 * true.
                 */
                private Context2 context;
                public boolean hasContext() {
                    return ((bitField & 0x00000040) == 0x00000040);
                }
                public Context2 getContext() {
                    return context;
                }

                /**
                 * Defaults cover every field, so a message parsed from an empty stream has usable
                 * getters but no bits set.
                 */
                private void initFields() {
                    eventId = 0L;
                    timestamp = 0L;
                    type = EventType.EVENT_INIT;
                    name = "";
                    value = "";
                    location = Location.getDefaultInstance();
                    context = Context2.getDefaultInstance();
                }
                private byte memoizedIsInitialized = -1;
                /**
                 * eventId, timestamp and type must all be present. location and context are
                 * checked only when present, so an absent location with no coordinates does not
                 * fail the detail.
                 */
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized != -1) {
                        return (isInitialized == 1);
                    }

                    if (!hasEventId()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasTimestamp()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasType()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    // A location that is present but lacks latitude or longitude makes the detail
                    // uninitialized.
                    if (hasLocation()) {
                        if (!getLocation().isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    if (hasContext()) {
                        if (!getContext().isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    memoizedIsInitialized = 1;
                    return true;
                }

                /**
                 * Writes present fields in order 1 to 7. The type goes out as its getNumber, so
                 * EVENT_CRASH is written as 3.
                 */
                public void writeTo(CodedOutputStream output)
                        throws IOException {
                    getSerializedSize();
                    if (((bitField & 0x00000001) == 0x00000001)) {
                        output.writeInt64(1, eventId);
                    }
                    if (((bitField & 0x00000002) == 0x00000002)) {
                        output.writeInt64(2, timestamp);
                    }
                    if (((bitField & 0x00000004) == 0x00000004)) {
                        // Uses the enum's number, not its ordinal; the two differ by one for every
                        // constant.
                        output.writeEnum(3, type.getNumber());
                    }
                    if (((bitField & 0x00000008) == 0x00000008)) {
                        output.writeBytes(4, getName());
                    }
                    if (((bitField & 0x00000010) == 0x00000010)) {
                        output.writeBytes(5, getValue());
                    }
                    if (((bitField & 0x00000020) == 0x00000020)) {
                        output.writeMessage(6, location);
                    }
                    if (((bitField & 0x00000040) == 0x00000040)) {
                        output.writeMessage(7, context);
                    }
                }

                private int memoizedSerializedSize = -1;
                /**
                 * Each present field adds its tag plus value. For example, eventId 5, timestamp
                 * 1000 and type EVENT_START cost 2 + 3 + 2 = 7 bytes.
                 */
                public int getSerializedSize() {
                    int size = memoizedSerializedSize;
                    if (size != -1) {
                        return size;
                    }

                    size = 0;
                    if (((bitField & 0x00000001) == 0x00000001)) {
                        size += CodedOutputStream
                                .computeInt64Size(1, eventId);
                    }
                    if (((bitField & 0x00000002) == 0x00000002)) {
                        size += CodedOutputStream
                                .computeInt64Size(2, timestamp);
                    }
                    // Any type number from 1 to 9 fits one varint byte, so the enum costs exactly
                    // 2 bytes with its tag.
                    if (((bitField & 0x00000004) == 0x00000004)) {
                        size += CodedOutputStream
                                .computeEnumSize(3, type.getNumber());
                    }
                    if (((bitField & 0x00000008) == 0x00000008)) {
                        size += CodedOutputStream
                                .computeBytesSize(4, getName());
                    }
                    if (((bitField & 0x00000010) == 0x00000010)) {
                        size += CodedOutputStream
                                .computeBytesSize(5, getValue());
                    }
                    if (((bitField & 0x00000020) == 0x00000020)) {
                        size += CodedOutputStream
                                .computeMessageSize(6, location);
                    }
                    if (((bitField & 0x00000040) == 0x00000040)) {
                        size += CodedOutputStream
                                .computeMessageSize(7, context);
                    }
                    memoizedSerializedSize = size;
                    return size;
                }

                private static final long serialVersionUID = 0L;
                @java.lang.Override
                protected Object writeReplace()
                        throws ObjectStreamException {
                    return super.writeReplace();
                }

                /**
                 * Returns an empty builder. build then fails until eventId, timestamp and type are
                 * set.
                 */
                public static EventDetailBuilder newBuilder() {
                    return new EventDetailBuilder();
                }

                public static EventDetail getDefaultInstance() {
                    return defaultInstance;
                }

                /**
                 * Shared empty EventDetail, compared by identity in mergeFrom.
                 */
                private static final EventDetail defaultInstance;
                static {
                    defaultInstance = new EventDetail((byte) 0);
                    defaultInstance.initFields();
                }

                /**
                 * Bit positions match the message's, so buildPartial copies each flag one to one.
                 * There is no list here, so no ownership bit is needed.
                 */
                public static final class EventDetailBuilder extends GeneratedMessageLite.Builder  {

                    private EventDetailBuilder() {
                    }

                    /**
                     * Snapshot via buildPartial merged into a fresh builder. Nested Location and
                     * Context2 objects are shared, not copied.
                     */
                    public EventDetailBuilder copy() {
                        return new EventDetailBuilder().mergeFrom(buildPartial());
                    }

                    /**
                     * Throws UninitializedMessageException when eventId, timestamp or type is
                     * unset, or when a present location or context fails its own check.
                     */
                    public EventDetail build() {
                        EventDetail result = buildPartial();

                        if (!result.isInitialized()) {
                            throw new UninitializedMessageException();
                        }
                        return result;
                    }

                    /**
                     * Copies values and carries over only the set bits. location and context are
                     * passed by reference.
                     */
                    public EventDetail buildPartial() {
                        EventDetail result = new EventDetail();
                        int from_bitField = bitField;
                        int to_bitField = 0;

                        if (((from_bitField & 0x00000001) == 0x00000001)) {
                            to_bitField |= 0x00000001;
                        }
                        result.eventId = eventId;
                        if (((from_bitField & 0x00000002) == 0x00000002)) {
                            to_bitField |= 0x00000002;
                        }
                        result.timestamp = timestamp;
                        if (((from_bitField & 0x00000004) == 0x00000004)) {
                            to_bitField |= 0x00000004;
                        }
                        result.type = type;
                        if (((from_bitField & 0x00000008) == 0x00000008)) {
                            to_bitField |= 0x00000008;
                        }
                        result.name = name;
                        if (((from_bitField & 0x00000010) == 0x00000010)) {
                            to_bitField |= 0x00000010;
                        }
                        result.value = value;
                        if (((from_bitField & 0x00000020) == 0x00000020)) {
                            to_bitField |= 0x00000020;
                        }
                        result.location = location;
                        if (((from_bitField & 0x00000040) == 0x00000040)) {
                            to_bitField |= 0x00000040;
                        }
                        result.context = context;

                        result.bitField = to_bitField;
                        return result;
                    }

                    /**
                     * Present name and value are copied as raw objects. type goes through setType,
                     * and location and context are merged through mergeLocation and mergeContext.
                     */
                    public EventDetailBuilder mergeFrom(EventDetail other) {
                        if (other == EventDetail.getDefaultInstance()) return this;
                        if (other.hasEventId()) {
                            setEventId(other.getEventId());
                        }
                        if (other.hasTimestamp()) {
                            setTimestamp(other.getTimestamp());
                        }
                        if (other.hasType()) {
                            setType(other.getType());
                        }
                        // Copies the raw Object because setName accepts only a String while other
                        // may hold a ByteString.
                        if (other.hasName()) {
                            bitField |= 0x00000008;
                            name = other.name;
                        }
                        if (other.hasValue()) {
                            bitField |= 0x00000010;
                            value = other.value;
                        }
                        if (other.hasLocation()) {
                            mergeLocation(other.getLocation());
                        }
                        if (other.hasContext()) {
                            mergeContext(other.getContext());
                        }
                        return this;
                    }

                    /**
                     * Parses one EventDetail into this builder; the finally block merges a partial
                     * result before any exception propagates.
                     */
                    public EventDetailBuilder mergeFrom(
                            CodedInputStream input,
                            ExtensionRegistry extensionRegistry)
                            throws IOException {
                        EventDetail parsedMessage = null;
                        try {
                            parsedMessage = EventDetail.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (EventDetail) e.getUnfinishedMessage();
                            throw e;
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }
                    /**
                     * Same layout as the message's bitField, 0x1 to 0x40 for fields 1 to 7.
                     */
                    private int bitField;

                    private long eventId ;
                    public EventDetailBuilder setEventId(long value) {
                        bitField |= 0x00000001;
                        eventId = value;
                        return this;
                    }

                    private long timestamp ;
                    public EventDetailBuilder setTimestamp(long value) {
                        bitField |= 0x00000002;
                        timestamp = value;
                        return this;
                    }

                    /**
                     * Starts as EVENT_INIT with bit 0x4 clear. Building without setType therefore
                     * yields hasType false.
                     */
                    private EventType type  = EventType.EVENT_INIT;
                    public EventDetailBuilder setType(EventType value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        bitField |= 0x00000004;
                        type = value;
                        return this;
                    }

                    /**
                     * Empty String until setName; an empty name set explicitly is still written.
                     */
                    private Object name  = "";
                    public EventDetailBuilder setName(
                            String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        bitField |= 0x00000008;
                        name = value;
                        return this;
                    }

                    /**
                     * The parameter of setValue shares this field's name, which is why the setter
                     * assigns through this.value.
                     */
                    private Object value  = "";
                    public EventDetailBuilder setValue(
                            String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        bitField |= 0x00000010;
                        // Without this, the assignment would set the parameter to itself and leave
                        // the field unchanged.
                        this.value = value;
                        return this;
                    }

                    /**
                     * Starts as Location's shared instance, the sentinel mergeLocation tests
                     * against.
                     */
                    private Location location  = Location.getDefaultInstance();
                    public EventDetailBuilder setLocation(Location value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        location = value;
                        bitField |= 0x00000020;
                        return this;
                    }
                    /**
                     * Combines only when a non-default location is already set; value's present
                     * fields then overwrite it. A current {lat 1, lon 2, speed 3} merged with
                     * {speed 7} gives {lat 1, lon 2, speed 7}. Otherwise value is stored as is.
                     */
                    public EventDetailBuilder mergeLocation(Location value) {
                        if (((bitField & 0x00000020) == 0x00000020) &&
                                location != Location.getDefaultInstance()) {
                            location =
                                    Location.newBuilder(location).mergeFrom(value).buildPartial();
                        } else {
                            location = value;
                        }
                        bitField |= 0x00000020;
                        return this;
                    }

                    /**
                     * Starts as Context2's shared instance, the sentinel mergeContext tests
                     * against.
                     */
                    private Context2 context  = Context2.getDefaultInstance();
                    public EventDetailBuilder setContext(Context2 value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        context = value;
                        bitField |= 0x00000040;
                        return this;
                    }
                    /**
                     * When a non-default context is already set, Context2's builder merges value
                     * into it: sessions are merged field by field and attribute lists are
                     * concatenated. Otherwise value replaces the field by reference.
                     */
                    public EventDetailBuilder mergeContext(Context2 value) {
                        if (((bitField & 0x00000040) == 0x00000040) &&
                                context != Context2.getDefaultInstance()) {
                            context =
                                    Context2.newBuilder(context).mergeFrom(value).buildPartial();
                        } else {
                            context = value;
                        }
                        bitField |= 0x00000040;
                        return this;
                    }

                    /**
                     * Returns copy(), so it never actually throws.
                     */
                    @java.lang.Override
                    public Object clone() throws CloneNotSupportedException {
                        return copy();
                    }

                }
            }

            /**
             * Requires timingInfo in field 1 and name in field 2; location in field 3 and
             * networkInfo in field 4 are optional. Bit numbers do not follow field order: location
             * uses 0x8 and networkInfo uses 0x4, and every reader and writer here uses that same
             * pairing.
             */
            public static final class EventSource extends GeneratedMessageLite  {

                /**
                 * Passes the extension registry on to the nested TimingInfo, Location and
                 * NetworkInfo reads.
                 */
                public static Parser<EventSource> PARSER =
                        new AbstractParser() {
                            public Object parsePartialFrom(CodedInputStream input,
                                    ExtensionRegistry extensionRegistry)
                                    throws InvalidProtocolBufferException {
                                return new EventSource(input, extensionRegistry);
                            }
                        };

                /**
                 * Tag 10 is field 1, 18 is field 2, 26 is field 3 and 34 is field 4, all
                 * length-delimited.
                 */
                private EventSource(CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // Defaults are set before reading, so unsent sub-messages are their shared
                    // default instances rather than null.
                    initFields();
                    try {
                        boolean done0 = false;
                        while (!done0) {
                            int tag0 = input.readTag();
                            switch(tag0) {
                                case 0:
                                    done0 = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, tag0)) {
                                        done0 = true;
                                    }
                                    break;
                                }
                                // A repeated field 1 is merged over the earlier TimingInfo field
                                // by field.
                                case 10: {
                                    TimingInfo.TimingInfoBuilder subBuilder = null;
                                    if (((bitField & 0x00000001) == 0x00000001)) {
                                        subBuilder = timingInfo.toBuilder();
                                    }
                                    timingInfo = input.readMessage(TimingInfo.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(timingInfo);
                                        timingInfo = subBuilder.buildPartial();
                                    }
                                    bitField |= 0x00000001;
                                    break;
                                }
                                // The name is stored as the ByteString read. Its bit is set even
                                // for a zero-length name.
                                case 18: {
                                    bitField |= 0x00000002;
                                    name = input.readBytes();
                                    break;
                                }
                                case 26: {
                                    Location.LocationBuilder subBuilder = null;
                                    // A repeated occurrence of field 3 merges into the earlier
                                    // location.
                                    if (((bitField & 0x00000008) == 0x00000008)) {
                                        subBuilder = location.toBuilder();
                                    }
                                    location = input.readMessage(Location.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(location);
                                        location = subBuilder.buildPartial();
                                    }
                                    bitField |= 0x00000008;
                                    break;
                                }
                                // Field 4 sets bit 0x4 and a repeat merges over the earlier
                                // NetworkInfo: a later connection type replaces the earlier one
                                // and cellInfo is merged field by field.
                                case 34: {
                                    NetworkInfo.NetworkInfoBuilder subBuilder = null;
                                    if (((bitField & 0x00000004) == 0x00000004)) {
                                        subBuilder = networkInfo.toBuilder();
                                    }
                                    networkInfo = input.readMessage(NetworkInfo.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(networkInfo);
                                        networkInfo = subBuilder.buildPartial();
                                    }
                                    bitField |= 0x00000004;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this);
                    }
                }
                private EventSource() {
                    super((byte) 0);
                }
                private EventSource(byte noInit) { }

                /**
                 * 0x1 for timingInfo, 0x2 for name, 0x4 for networkInfo and 0x8 for location.
                 */
                private int bitField;
                /**
                 * Never null: it starts as TimingInfo's default instance. isInitialized checks
                 * presence first, because that default would fail the content check.
                 */
                private TimingInfo timingInfo;
                public boolean hasTimingInfo() {
                    return ((bitField & 0x00000001) == 0x00000001);
                }
                public TimingInfo getTimingInfo() {
                    return timingInfo;
                }

                /**
                 * Held as Object: a String from setName or a ByteString from parsing. getName
                 * converts on first call.
                 */
                private Object name;
                public boolean hasName() {
                    return ((bitField & 0x00000002) == 0x00000002);
                }
                public ByteString getName() {
                    Object ref = name;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8((String) ref);
                        name = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * hasLocation reads bit 0x8, the bit both the parser and setLocation set for field
                 * 3.
                 */
                private Location location;
                public boolean hasLocation() {
                    return ((bitField & 0x00000008) == 0x00000008);
                }
                public Location getLocation() {
                    return location;
                }

                /**
                 * hasNetworkInfo reads bit 0x4, the bit both the parser and setNetworkInfo set for
                 * field 4.
                 */
                private NetworkInfo networkInfo;
                public boolean hasNetworkInfo() {
                    return ((bitField & 0x00000004) == 0x00000004);
                }
                public NetworkInfo getNetworkInfo() {
                    return networkInfo;
                }

                /**
                 * Sub-messages get their types' default instances and name the empty String, so
                 * every getter works on an unparsed or default message.
                 */
                private void initFields() {
                    timingInfo = TimingInfo.getDefaultInstance();
                    name = "";
                    location = Location.getDefaultInstance();
                    networkInfo = NetworkInfo.getDefaultInstance();
                }
                /**
                 * Holds -1 until isInitialized first runs, then 0 or 1 for good.
                 */
                private byte memoizedIsInitialized = -1;
                /**
                 * Requires timingInfo and name present and timingInfo initialized. location and
                 * networkInfo are checked only when set. An empty name counts as present.
                 */
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized != -1) {
                        return (isInitialized == 1);
                    }

                    if (!hasTimingInfo()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasName()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!getTimingInfo().isInitialized()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (hasLocation()) {
                        if (!getLocation().isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    if (hasNetworkInfo()) {
                        if (!getNetworkInfo().isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    memoizedIsInitialized = 1;
                    return true;
                }

                /**
                 * Writes in field order 1 to 4 even though field 3's bit is higher than field 4's,
                 * so parsing the output sees the fields in ascending order.
                 */
                public void writeTo(CodedOutputStream output)
                        throws IOException {
                    getSerializedSize();
                    if (((bitField & 0x00000001) == 0x00000001)) {
                        output.writeMessage(1, timingInfo);
                    }
                    if (((bitField & 0x00000002) == 0x00000002)) {
                        output.writeBytes(2, getName());
                    }
                    // Bit 0x8 guards field 3; a swap of the two bit tests here would write the
                    // wrong sub-message under each number.
                    if (((bitField & 0x00000008) == 0x00000008)) {
                        output.writeMessage(3, location);
                    }
                    if (((bitField & 0x00000004) == 0x00000004)) {
                        output.writeMessage(4, networkInfo);
                    }
                }

                private int memoizedSerializedSize = -1;
                /**
                 * A 20-byte timingInfo and a 4-byte name cost (1 + 1 + 20) + (1 + 1 + 4) = 28
                 * bytes. Optional parts add their own tag, length and body only when their bits
                 * are set.
                 */
                public int getSerializedSize() {
                    int size = memoizedSerializedSize;
                    if (size != -1) {
                        return size;
                    }

                    size = 0;
                    if (((bitField & 0x00000001) == 0x00000001)) {
                        size += CodedOutputStream
                                .computeMessageSize(1, timingInfo);
                    }
                    if (((bitField & 0x00000002) == 0x00000002)) {
                        size += CodedOutputStream
                                .computeBytesSize(2, getName());
                    }
                    // Guarded by the same 0x8 bit as writeTo's field 3 branch, so the size and the
                    // written bytes agree.
                    if (((bitField & 0x00000008) == 0x00000008)) {
                        size += CodedOutputStream
                                .computeMessageSize(3, location);
                    }
                    if (((bitField & 0x00000004) == 0x00000004)) {
                        size += CodedOutputStream
                                .computeMessageSize(4, networkInfo);
                    }
                    memoizedSerializedSize = size;
                    return size;
                }

                private static final long serialVersionUID = 0L;
                @java.lang.Override
                protected Object writeReplace()
                        throws ObjectStreamException {
                    return super.writeReplace();
                }

                /**
                 * Returns an empty builder. build fails until timingInfo and name are set and
                 * timingInfo is itself complete.
                 */
                public static EventSourceBuilder newBuilder() {
                    return new EventSourceBuilder();
                }

                /**
                 * EventBuilder.mergeSource uses this to start from the current source before
                 * laying another one over it.
                 */
                public static EventSourceBuilder newBuilder(EventSource prototype) {
                    return new EventSourceBuilder().mergeFrom(prototype);
                }

                /**
                 * The Event parse constructor uses this when field 2 repeats, so fields of the
                 * later source merge over the earlier one.
                 */
                public EventSourceBuilder toBuilder() {
                    return new EventSourceBuilder().mergeFrom(this);
                }

                public static EventSource getDefaultInstance() {
                    return defaultInstance;
                }

                /**
                 * Shared empty EventSource. mergeSource and this builder's mergeFrom treat it as
                 * "nothing set".
                 */
                private static final EventSource defaultInstance;
                static {
                    defaultInstance = new EventSource((byte) 0);
                    defaultInstance.initFields();
                }

                /**
                 * Builder bits match the message's: 0x1 timingInfo, 0x2 name, 0x4 networkInfo, 0x8
                 * location. buildPartial copies them one to one.
                 */
                public static final class EventSourceBuilder extends GeneratedMessageLite.Builder  {

                    private EventSourceBuilder() {
                    }

                    /**
                     * Snapshot via buildPartial merged into a fresh builder; nested messages are
                     * shared by reference.
                     */
                    public EventSourceBuilder copy() {
                        return new EventSourceBuilder().mergeFrom(buildPartial());
                    }

                    /**
                     * Throws UninitializedMessageException unless timingInfo and name are set,
                     * timingInfo is complete, and any present location or networkInfo passes its
                     * own check.
                     */
                    public EventSource build() {
                        EventSource result = buildPartial();

                        if (!result.isInitialized()) {
                            throw new UninitializedMessageException();
                        }
                        return result;
                    }

                    /**
                     * Copies every value and carries only set bits. The assignments run
                     * networkInfo before location, matching their bit order rather than their
                     * field order.
                     */
                    public EventSource buildPartial() {
                        EventSource result = new EventSource();
                        int from_bitField = bitField;
                        int to_bitField = 0;

                        if (((from_bitField & 0x00000001) == 0x00000001)) {
                            to_bitField |= 0x00000001;
                        }
                        result.timingInfo = timingInfo;
                        if (((from_bitField & 0x00000002) == 0x00000002)) {
                            to_bitField |= 0x00000002;
                        }
                        result.name = name;
                        // Bit 0x4 belongs to networkInfo, so this pair of lines moves field 4.
                        if (((from_bitField & 0x00000004) == 0x00000004)) {
                            to_bitField |= 0x00000004;
                        }
                        result.networkInfo = networkInfo;
                        // Bit 0x8 belongs to location, so this pair moves field 3.
                        if (((from_bitField & 0x00000008) == 0x00000008)) {
                            to_bitField |= 0x00000008;
                        }
                        result.location = location;

                        result.bitField = to_bitField;
                        return result;
                    }

                    /**
                     * timingInfo, location and networkInfo merge field by field, and name is copied
                     * as its raw Object.
                     */
                    public EventSourceBuilder mergeFrom(EventSource other) {
                        if (other == EventSource.getDefaultInstance()) return this;
                        if (other.hasTimingInfo()) {
                            mergeTimingInfo(other.getTimingInfo());
                        }
                        if (other.hasName()) {
                            bitField |= 0x00000002;
                            name = other.name;
                        }
                        if (other.hasLocation()) {
                            mergeLocation(other.getLocation());
                        }
                        if (other.hasNetworkInfo()) {
                            mergeNetworkInfo(other.getNetworkInfo());
                        }
                        return this;
                    }

                    /**
                     * Parses one EventSource into this builder; the finally block merges a partial
                     * result before any exception propagates.
                     */
                    public EventSourceBuilder mergeFrom(
                            CodedInputStream input,
                            ExtensionRegistry extensionRegistry)
                            throws IOException {
                        EventSource parsedMessage = null;
                        try {
                            parsedMessage = EventSource.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (EventSource) e.getUnfinishedMessage();
                            throw e;
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }
                    /**
                     * Same four presence bits as the message, with no ownership bit because
                     * EventSource has no list.
                     */
                    private int bitField;

                    /**
                     * Starts as TimingInfo's shared instance, the sentinel mergeTimingInfo tests
                     * against.
                     */
                    private TimingInfo timingInfo  = TimingInfo.getDefaultInstance();
                    public EventSourceBuilder setTimingInfo(TimingInfo value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        timingInfo = value;
                        bitField |= 0x00000001;
                        return this;
                    }
                    /**
                     * Combines when a non-default timingInfo is set: a current {timestamp 1,
                     * version 2} merged with {timestamp 9} gives {timestamp 9, version 2}.
                     * Otherwise value is taken by reference.
                     */
                    public EventSourceBuilder mergeTimingInfo(TimingInfo value) {
                        if (((bitField & 0x00000001) == 0x00000001) &&
                                timingInfo != TimingInfo.getDefaultInstance()) {
                            timingInfo =
                                    TimingInfo.newBuilder(timingInfo).mergeFrom(value).buildPartial();
                        } else {
                            timingInfo = value;
                        }
                        bitField |= 0x00000001;
                        return this;
                    }

                    /**
                     * Empty String with bit 0x2 clear until setName is called, so build fails
                     * until then.
                     */
                    private Object name  = "";
                    public EventSourceBuilder setName(String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        bitField |= 0x00000002;
                        name = value;
                        return this;
                    }

                    private Location location  = Location.getDefaultInstance();
                    /**
                     * Sets bit 0x8, the position hasLocation and buildPartial read for field 3.
                     */
                    public EventSourceBuilder setLocation(Location value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        location = value;
                        bitField |= 0x00000008;
                        return this;
                    }
                    /**
                     * Same combine-or-replace rule, for location.
                     */
                    public EventSourceBuilder mergeLocation(Location value) {
                        if (((bitField & 0x00000008) == 0x00000008) &&
                                location != Location.getDefaultInstance()) {
                            location =
                                    Location.newBuilder(location).mergeFrom(value).buildPartial();
                        } else {
                            location = value;
                        }
                        bitField |= 0x00000008;
                        return this;
                    }

                    /**
                     * Starts as NetworkInfo's shared instance, the sentinel mergeNetworkInfo tests
                     * against.
                     */
                    private NetworkInfo networkInfo  = NetworkInfo.getDefaultInstance();
                    public EventSourceBuilder setNetworkInfo(NetworkInfo value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        networkInfo = value;
                        bitField |= 0x00000004;
                        return this;
                    }
                    /**
                     * Combines when a non-default value is set: a present connection type in value
                     * replaces the current one, and cellInfo is merged field by field. Otherwise
                     * value is stored by reference.
                     */
                    public EventSourceBuilder mergeNetworkInfo(NetworkInfo value) {
                        if (((bitField & 0x00000004) == 0x00000004) &&
                                networkInfo != NetworkInfo.getDefaultInstance()) {
                            networkInfo =
                                    NetworkInfo.newBuilder(networkInfo).mergeFrom(value).buildPartial();
                        } else {
                            networkInfo = value;
                        }
                        bitField |= 0x00000004;
                        return this;
                    }

                    @java.lang.Override
                    public Object clone() throws CloneNotSupportedException {
                        return copy();
                    }

                }

                /**
                 * A required enum connectionType in field 1 and an optional CellInfo in field 2.
                 * isInitialized checks only connectionType, and CellInfo has no required fields.
                 */
                public static final class NetworkInfo extends GeneratedMessageLite  {

                    /**
                     * Passes the extension registry on to the nested CellInfo read.
                     */
                    public static Parser<NetworkInfo> PARSER =
                            new AbstractParser() {
                                public Object parsePartialFrom(CodedInputStream input,
                                        ExtensionRegistry extensionRegistry)
                                        throws InvalidProtocolBufferException {
                                    return new NetworkInfo(input, extensionRegistry);
                                }
                            };

                    /**
                     * Tag 8 carries the enum number for field 1; 18 is the length-delimited
                     * CellInfo in field 2.
                     */
                    private NetworkInfo(CodedInputStream input,
                            ExtensionRegistry extensionRegistry)
                            throws InvalidProtocolBufferException {
                        initFields();
                        try {
                            boolean done0 = false;
                            while (!done0) {
                                int tag0 = input.readTag();
                                switch(tag0) {
                                    case 0:
                                        done0 = true;
                                        break;
                                    default: {
                                        if (!parseUnknownField(input, tag0)) {
                                            done0 = true;
                                        }
                                        break;
                                    }
                                    // Reads and maps the enum in one expression, so the raw number
                                    // is not kept anywhere once mapped.
                                    case 8: {
                                        // forNumber returns null for anything but 0 and 1, and
                                        // such a value is dropped, leaving any earlier type and
                                        // bit unchanged. A stream holding only connection type 2
                                        // therefore fails isInitialized.
                                        ConnectionType value = ConnectionType.forNumber(input.readEnum());
                                        if (value != null) {
                                            bitField |= 0x00000001;
                                            connectionType = value;
                                        }
                                        break;
                                    }
                                    // A repeated field 2 is merged over the earlier CellInfo
                                    // through CellInfo.toBuilder.
                                    case 18: {
                                        CellInfo.CellInfoBuilder subBuilder = null;
                                        if (((bitField & 0x00000002) == 0x00000002)) {
                                            subBuilder = cellInfo.toBuilder();
                                        }
                                        cellInfo = input.readMessage(CellInfo.PARSER, extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(cellInfo);
                                            cellInfo = subBuilder.buildPartial();
                                        }
                                        bitField |= 0x00000002;
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this);
                        }
                    }
                    private NetworkInfo() {
                        super((byte) 0);
                    }
                    private NetworkInfo(byte noInit) { }

                    /**
                     * 0x1 for connectionType and 0x2 for cellInfo.
                     */
                    private int bitField;
                    /**
                     * Defaults to CONN_CELL; hasConnectionType distinguishes a sent CONN_CELL from
                     * none.
                     */
                    private ConnectionType connectionType;
                    public boolean hasConnectionType() {
                        return ((bitField & 0x00000001) == 0x00000001);
                    }
                    public ConnectionType getConnectionType() {
                        return connectionType;
                    }

                    /**
                     * Defaults to CellInfo's shared instance so getCellInfo never returns null.
                     */
                    private CellInfo cellInfo;
                    public boolean hasCellInfo() {
                        return ((bitField & 0x00000002) == 0x00000002);
                    }
                    public CellInfo getCellInfo() {
                        return cellInfo;
                    }

                    /**
                     * connectionType defaults to CONN_CELL, wire number 0, but its bit stays
                     * clear, so a default NetworkInfo is not initialized.
                     */
                    private void initFields() {
                        connectionType = ConnectionType.CONN_CELL;
                        cellInfo = CellInfo.getDefaultInstance();
                    }
                    private byte memoizedIsInitialized = -1;
                    /**
                     * Only connectionType is required; cellInfo is not checked because
                     * CellInfo.isInitialized always returns true.
                     */
                    public final boolean isInitialized() {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized != -1) {
                            return (isInitialized == 1);
                        }

                        if (!hasConnectionType()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                        memoizedIsInitialized = 1;
                        return true;
                    }

                    /**
                     * Writes the enum as its getNumber, so CONN_WIFI goes out as 1, then cellInfo
                     * as field 2 when present.
                     */
                    public void writeTo(CodedOutputStream output)
                            throws IOException {
                        getSerializedSize();
                        if (((bitField & 0x00000001) == 0x00000001)) {
                            // Uses the enum's own number. It equals the ordinal for both
                            // constants, but the code relies only on getNumber.
                            output.writeEnum(1, connectionType.getNumber());
                        }
                        if (((bitField & 0x00000002) == 0x00000002)) {
                            output.writeMessage(2, cellInfo);
                        }
                    }

                    private int memoizedSerializedSize = -1;
                    /**
                     * The enum costs 2 bytes, one for the tag and one for 0 or 1. A present
                     * cellInfo adds 1 + its length prefix + its body.
                     */
                    public int getSerializedSize() {
                        int size = memoizedSerializedSize;
                        if (size != -1) {
                            return size;
                        }

                        size = 0;
                        if (((bitField & 0x00000001) == 0x00000001)) {
                            size += CodedOutputStream
                                    .computeEnumSize(1, connectionType.getNumber());
                        }
                        if (((bitField & 0x00000002) == 0x00000002)) {
                            size += CodedOutputStream
                                    .computeMessageSize(2, cellInfo);
                        }
                        memoizedSerializedSize = size;
                        return size;
                    }

                    private static final long serialVersionUID = 0L;
                    @java.lang.Override
                    protected Object writeReplace()
                            throws ObjectStreamException {
                        return super.writeReplace();
                    }

                    /**
                     * Returns an empty builder; build fails until setConnectionType is called.
                     */
                    public static NetworkInfoBuilder newBuilder() {
                        return new NetworkInfoBuilder();
                    }

                    /**
                     * EventSourceBuilder.mergeNetworkInfo uses this to start from the current
                     * value before overlaying another.
                     */
                    public static NetworkInfoBuilder newBuilder(NetworkInfo prototype) {
                        return new NetworkInfoBuilder().mergeFrom(prototype);
                    }

                    /**
                     * The EventSource parse constructor uses this when field 4 repeats.
                     */
                    public NetworkInfoBuilder toBuilder() {
                        return new NetworkInfoBuilder().mergeFrom(this);
                    }

                    public static NetworkInfo getDefaultInstance() {
                        return defaultInstance;
                    }

                    private static final NetworkInfo defaultInstance;
                    static {
                        defaultInstance = new NetworkInfo((byte) 0);
                        defaultInstance.initFields();
                    }

                    /**
                     * Builder bits match the message's, 0x1 and 0x2, copied one to one by
                     * buildPartial.
                     */
                    public static final class NetworkInfoBuilder extends GeneratedMessageLite.Builder  {

                        private NetworkInfoBuilder() {
                        }

                        public NetworkInfoBuilder copy() {
                            return new NetworkInfoBuilder().mergeFrom(buildPartial());
                        }

                        public NetworkInfo build() {
                            NetworkInfo result = buildPartial();

                            if (!result.isInitialized()) {
                                throw new UninitializedMessageException();
                            }
                            return result;
                        }

                        /**
                         * Copies both values and only the set bits; cellInfo is passed by
                         * reference.
                         */
                        public NetworkInfo buildPartial() {
                            NetworkInfo result = new NetworkInfo();
                            int from_bitField = bitField;
                            int to_bitField = 0;

                            if (((from_bitField & 0x00000001) == 0x00000001)) {
                                to_bitField |= 0x00000001;
                            }
                            result.connectionType = connectionType;
                            if (((from_bitField & 0x00000002) == 0x00000002)) {
                                to_bitField |= 0x00000002;
                            }
                            result.cellInfo = cellInfo;

                            result.bitField = to_bitField;
                            return result;
                        }

                        /**
                         * A present connection type replaces the current one; a present cellInfo
                         * is merged field by field through mergeCellInfo.
                         */
                        public NetworkInfoBuilder mergeFrom(NetworkInfo other) {
                            if (other == NetworkInfo.getDefaultInstance()) return this;
                            if (other.hasConnectionType()) {
                                setConnectionType(other.getConnectionType());
                            }
                            if (other.hasCellInfo()) {
                                mergeCellInfo(other.getCellInfo());
                            }
                            return this;
                        }

                        /**
                         * Parses one NetworkInfo into this builder; the finally block merges a
                         * partial result before any exception propagates.
                         */
                        public NetworkInfoBuilder mergeFrom(
                                CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws IOException {
                            NetworkInfo parsedMessage = null;
                            try {
                                parsedMessage = NetworkInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                            } catch (InvalidProtocolBufferException e) {
                                parsedMessage = (NetworkInfo) e.getUnfinishedMessage();
                                throw e;
                            } finally {
                                if (parsedMessage != null) {
                                    mergeFrom(parsedMessage);
                                }
                            }
                            return this;
                        }
                        private int bitField;

                        /**
                         * Starts as CONN_CELL with bit 0x1 clear, so build fails until
                         * setConnectionType runs.
                         */
                        private ConnectionType connectionType  = ConnectionType.CONN_CELL;
                        /**
                         * Rejects null; both constants, including CONN_CELL, mark the field
                         * present.
                         */
                        public NetworkInfoBuilder setConnectionType(ConnectionType value) {
                            if (value == null) {
                                throw new NullPointerException();
                            }
                            bitField |= 0x00000001;
                            connectionType = value;
                            return this;
                        }

                        /**
                         * Starts as CellInfo's shared instance, the sentinel mergeCellInfo tests
                         * against.
                         */
                        private CellInfo cellInfo  = CellInfo.getDefaultInstance();
                        public NetworkInfoBuilder setCellInfo(CellInfo value) {
                            if (value == null) {
                                throw new NullPointerException();
                            }
                            cellInfo = value;
                            bitField |= 0x00000002;
                            return this;
                        }
                        /**
                         * Combines when a non-default cellInfo is set: each present field of value
                         * replaces the matching one. A current {countryCode 250, lac 7} merged
                         * with {lac 9} gives {countryCode 250, lac 9}. Otherwise value is stored
                         * as is.
                         */
                        public NetworkInfoBuilder mergeCellInfo(CellInfo value) {
                            if (((bitField & 0x00000002) == 0x00000002) &&
                                    cellInfo != CellInfo.getDefaultInstance()) {
                                cellInfo =
                                        CellInfo.newBuilder(cellInfo).mergeFrom(value).buildPartial();
                            } else {
                                cellInfo = value;
                            }
                            bitField |= 0x00000002;
                            return this;
                        }

                        @java.lang.Override
                        public Object clone() throws CloneNotSupportedException {
                            return copy();
                        }

                    }

                    /**
                     * Six optional fields: a byte string in field 1 and five int32 values in
                     * fields 2 to 6. None is required, so isInitialized always returns true. Bits
                     * are out of field order: field 4 (cellId) uses 0x20, field 5 uses 0x8 and
                     * field 6 uses 0x10.
                     */
                    public static final class CellInfo extends GeneratedMessageLite  {

                        /**
                         * Builds the message straight from the stream; the registry is not used
                         * because the constructor takes only the input.
                         */
                        public static Parser<CellInfo> PARSER =
                                new AbstractParser() {
                                    public Object parsePartialFrom(CodedInputStream input,
                                            ExtensionRegistry extensionRegistry)
                                            throws InvalidProtocolBufferException {
                                        return new CellInfo(input);
                                    }
                                };

                        /**
                         * Tag 10 is the string in field 1. Varint tags 16, 24, 32, 40 and 48 are
                         * fields 2, 3, 4, 5 and 6.
                         */
                        private CellInfo(CodedInputStream input)
                                throws InvalidProtocolBufferException {
                            initFields();
                            try {
                                boolean done0 = false;
                                while (!done0) {
                                    int tag0 = input.readTag();
                                    switch(tag0) {
                                        case 0:
                                            done0 = true;
                                            break;
                                        default: {
                                            if (!parseUnknownField(input, tag0)) {
                                                done0 = true;
                                            }
                                            break;
                                        }
                                        // The operator name is stored as the ByteString read and
                                        // converted by nothing until written back.
                                        case 10: {
                                            bitField |= 0x00000001;
                                            operatorName = input.readBytes();
                                            break;
                                        }
                                        case 16: {
                                            bitField |= 0x00000002;
                                            countryCode = input.readInt32();
                                            break;
                                        }
                                        case 24: {
                                            bitField |= 0x00000004;
                                            networkCode = input.readInt32();
                                            break;
                                        }
                                        // Field 4 sets bit 0x20 rather than 0x8. hasCellId, the
                                        // builder's setCellId and buildPartial all use 0x20 too,
                                        // so presence stays consistent.
                                        case 32: {
                                            bitField |= 0x00000020;
                                            cellId = input.readInt32();
                                            break;
                                        }
                                        case 40: {
                                            bitField |= 0x00000008;
                                            signalStrength = input.readInt32();
                                            break;
                                        }
                                        case 48: {
                                            bitField |= 0x00000010;
                                            lac = input.readInt32();
                                            break;
                                        }
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw e.setUnfinishedMessage(this);
                            } catch (IOException e) {
                                throw new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this);
                            }
                        }
                        private CellInfo() {
                            super((byte) 0);
                        }
                        private CellInfo(byte noInit) { }

                        /**
                         * Bits are 0x1 operatorName, 0x2 countryCode, 0x4 networkCode, 0x8
                         * signalStrength, 0x10 lac and 0x20 cellId.
                         */
                        private int bitField;
                        /**
                         * Held as Object, a String from the builder or a ByteString from parsing,
                         * and converted lazily by getOperatorName.
                         */
                        private Object operatorName;
                        public boolean hasOperatorName() {
                            return ((bitField & 0x00000001) == 0x00000001);
                        }
                        public ByteString getOperatorName() {
                            Object ref = operatorName;
                            if (ref instanceof String) {
                                ByteString b =
                                        ByteString.copyFromUtf8((String) ref);
                                operatorName = b;
                                return b;
                            } else {
                                return (ByteString) ref;
                            }
                        }

                        private int countryCode;
                        public boolean hasCountryCode() {
                            return ((bitField & 0x00000002) == 0x00000002);
                        }
                        public int getCountryCode() {
                            return countryCode;
                        }

                        private int networkCode;
                        public boolean hasNetworkCode() {
                            return ((bitField & 0x00000004) == 0x00000004);
                        }
                        public int getNetworkCode() {
                            return networkCode;
                        }

                        /**
                         * Read under tag 32 into bit 0x20 and written back as field 4.
                         */
                        private int cellId;
                        public boolean hasCellId() {
                            return ((bitField & 0x00000020) == 0x00000020);
                        }
                        public int getCellId() {
                            return cellId;
                        }

                        private int signalStrength;
                        public boolean hasSignalStrength() {
                            return ((bitField & 0x00000008) == 0x00000008);
                        }
                        public int getSignalStrength() {
                            return signalStrength;
                        }

                        private int lac;
                        public boolean hasLac() {
                            return ((bitField & 0x00000010) == 0x00000010);
                        }
                        public int getLac() {
                            return lac;
                        }

                        /**
                         * All numbers start at 0 and operatorName as the empty String, with every
                         * bit clear.
                         */
                        private void initFields() {
                            operatorName = "";
                            countryCode = 0;
                            networkCode = 0;
                            cellId = 0;
                            signalStrength = 0;
                            lac = 0;
                        }
                        private byte memoizedIsInitialized = -1;
                        /**
                         * Returns true for every CellInfo, since no field is required.
                         */
                        public final boolean isInitialized() {
                            byte isInitialized = memoizedIsInitialized;
                            if (isInitialized != -1) {
                                return (isInitialized == 1);
                            }

                            memoizedIsInitialized = 1;
                            return true;
                        }

                        /**
                         * Writes in field order 1 to 6, each guarded by its own bit, so the
                         * out-of-order bits have no effect on the output.
                         */
                        public void writeTo(CodedOutputStream output)
                                throws IOException {
                            getSerializedSize();
                            if (((bitField & 0x00000001) == 0x00000001)) {
                                output.writeBytes(1, getOperatorName());
                            }
                            if (((bitField & 0x00000002) == 0x00000002)) {
                                output.writeInt32(2, countryCode);
                            }
                            if (((bitField & 0x00000004) == 0x00000004)) {
                                output.writeInt32(3, networkCode);
                            }
                            // Bit 0x20 guards field 4; it is tested here between the 0x4 and 0x8
                            // checks to keep field order.
                            if (((bitField & 0x00000020) == 0x00000020)) {
                                output.writeInt32(4, cellId);
                            }
                            if (((bitField & 0x00000008) == 0x00000008)) {
                                output.writeInt32(5, signalStrength);
                            }
                            if (((bitField & 0x00000010) == 0x00000010)) {
                                output.writeInt32(6, lac);
                            }
                        }

                        private int memoizedSerializedSize = -1;
                        /**
                         * Each int32 costs its tag byte plus its varint. countryCode 250 takes 1 +
                         * 2 = 3 bytes because 250 exceeds 127, and a negative value such as -1
                         * takes 1 + 10 = 11 because int32 negatives are sign-extended to ten
                         * varint bytes.
                         */
                        public int getSerializedSize() {
                            int size = memoizedSerializedSize;
                            if (size != -1) {
                                return size;
                            }

                            size = 0;
                            if (((bitField & 0x00000001) == 0x00000001)) {
                                size += CodedOutputStream
                                        .computeBytesSize(1, getOperatorName());
                            }
                            if (((bitField & 0x00000002) == 0x00000002)) {
                                size += CodedOutputStream
                                        .computeInt32Size(2, countryCode);
                            }
                            if (((bitField & 0x00000004) == 0x00000004)) {
                                size += CodedOutputStream
                                        .computeInt32Size(3, networkCode);
                            }
                            // Guarded by bit 0x20, matching the bit writeTo tests for field 4.
                            if (((bitField & 0x00000020) == 0x00000020)) {
                                size += CodedOutputStream
                                        .computeInt32Size(4, cellId);
                            }
                            if (((bitField & 0x00000008) == 0x00000008)) {
                                size += CodedOutputStream
                                        .computeInt32Size(5, signalStrength);
                            }
                            if (((bitField & 0x00000010) == 0x00000010)) {
                                size += CodedOutputStream
                                        .computeInt32Size(6, lac);
                            }
                            memoizedSerializedSize = size;
                            return size;
                        }

                        private static final long serialVersionUID = 0L;
                        @java.lang.Override
                        protected Object writeReplace()
                                throws ObjectStreamException {
                            return super.writeReplace();
                        }

                        /**
                         * Returns an empty builder; build always succeeds because nothing is
                         * required.
                         */
                        public static CellInfoBuilder newBuilder() {
                            return new CellInfoBuilder();
                        }

                        /**
                         * NetworkInfoBuilder.mergeCellInfo uses this to begin from the current
                         * cell info.
                         */
                        public static CellInfoBuilder newBuilder(CellInfo prototype) {
                            return new CellInfoBuilder().mergeFrom(prototype);
                        }

                        /**
                         * The NetworkInfo parse constructor uses this when field 2 repeats.
                         */
                        public CellInfoBuilder toBuilder() {
                            return new CellInfoBuilder().mergeFrom(this);
                        }

                        public static CellInfo getDefaultInstance() {
                            return defaultInstance;
                        }

                        private static final CellInfo defaultInstance;
                        static {
                            defaultInstance = new CellInfo((byte) 0);
                            defaultInstance.initFields();
                        }

                        /**
                         * Bits match the message's out-of-field-order layout, so buildPartial
                         * copies them one to one.
                         */
                        public static final class CellInfoBuilder extends GeneratedMessageLite.Builder  {

                            private CellInfoBuilder() {
                            }

                            public CellInfoBuilder copy() {
                                return new CellInfoBuilder().mergeFrom(buildPartial());
                            }

                            public CellInfo build() {
                                CellInfo result = buildPartial();

                                if (!result.isInitialized()) {
                                    throw new UninitializedMessageException();
                                }
                                return result;
                            }

                            /**
                             * Copies values and only the set bits. The signalStrength and cellId
                             * assignments come in bit order, not field order, with no effect on
                             * the result.
                             */
                            public CellInfo buildPartial() {
                                CellInfo result = new CellInfo();
                                int from_bitField = bitField;
                                int to_bitField = 0;

                                if (((from_bitField & 0x00000001) == 0x00000001)) {
                                    to_bitField |= 0x00000001;
                                }
                                result.operatorName = operatorName;
                                if (((from_bitField & 0x00000002) == 0x00000002)) {
                                    to_bitField |= 0x00000002;
                                }
                                result.countryCode = countryCode;
                                if (((from_bitField & 0x00000004) == 0x00000004)) {
                                    to_bitField |= 0x00000004;
                                }
                                result.networkCode = networkCode;
                                // Bit 0x8 here is signalStrength, not cellId.
                                if (((from_bitField & 0x00000008) == 0x00000008)) {
                                    to_bitField |= 0x00000008;
                                }
                                result.signalStrength = signalStrength;
                                if (((from_bitField & 0x00000020) == 0x00000020)) {
                                    to_bitField |= 0x00000020;
                                }
                                result.cellId = cellId;
                                if (((from_bitField & 0x00000010) == 0x00000010)) {
                                    to_bitField |= 0x00000010;
                                }
                                result.lac = lac;

                                result.bitField = to_bitField;
                                return result;
                            }

                            /**
                             * Present operatorName is copied as a raw object because
                             * setOperatorName accepts only a String; each numeric field goes
                             * through its setter and overwrites.
                             */
                            public CellInfoBuilder mergeFrom(CellInfo other) {
                                if (other == CellInfo.getDefaultInstance()) return this;
                                if (other.hasOperatorName()) {
                                    bitField |= 0x00000001;
                                    operatorName = other.operatorName;
                                }
                                if (other.hasCountryCode()) {
                                    setCountryCode(other.getCountryCode());
                                }
                                if (other.hasNetworkCode()) {
                                    setNetworkCode(other.getNetworkCode());
                                }
                                if (other.hasCellId()) {
                                    setCellId(other.getCellId());
                                }
                                if (other.hasSignalStrength()) {
                                    setSignalStrength(other.getSignalStrength());
                                }
                                if (other.hasLac()) {
                                    setLac(other.getLac());
                                }
                                return this;
                            }

                            /**
                             * Parses one CellInfo into this builder; the finally block merges a
                             * partial result before any exception propagates.
                             */
                            public CellInfoBuilder mergeFrom(
                                    CodedInputStream input,
                                    ExtensionRegistry extensionRegistry)
                                    throws IOException {
                                CellInfo parsedMessage = null;
                                try {
                                    parsedMessage = CellInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                                } catch (InvalidProtocolBufferException e) {
                                    parsedMessage = (CellInfo) e.getUnfinishedMessage();
                                    throw e;
                                } finally {
                                    if (parsedMessage != null) {
                                        mergeFrom(parsedMessage);
                                    }
                                }
                                return this;
                            }
                            /**
                             * Same layout as the message's bitField, including 0x20 for cellId.
                             */
                            private int bitField;

                            private Object operatorName  = "";
                            /**
                             * Rejects null; an empty String still marks field 1 present.
                             */
                            public CellInfoBuilder setOperatorName(String value) {
                                if (value == null) {
                                    throw new NullPointerException();
                                }
                                bitField |= 0x00000001;
                                operatorName = value;
                                return this;
                            }

                            private int countryCode ;
                            public CellInfoBuilder setCountryCode(int value) {
                                bitField |= 0x00000002;
                                countryCode = value;
                                return this;
                            }

                            private int networkCode ;
                            public CellInfoBuilder setNetworkCode(int value) {
                                bitField |= 0x00000004;
                                networkCode = value;
                                return this;
                            }

                            /**
                             * Sets bit 0x20, the position the message's hasCellId reads.
                             */
                            private int cellId ;
                            public CellInfoBuilder setCellId(int value) {
                                bitField |= 0x00000020;
                                cellId = value;
                                return this;
                            }

                            private int signalStrength ;
                            public CellInfoBuilder setSignalStrength(int value) {
                                bitField |= 0x00000008;
                                signalStrength = value;
                                return this;
                            }

                            private int lac ;
                            public CellInfoBuilder setLac(int value) {
                                bitField |= 0x00000010;
                                lac = value;
                                return this;
                            }

                            @java.lang.Override
                            public Object clone() throws CloneNotSupportedException {
                                return copy();
                            }

                        }
                    }

                    /**
                     * Two constants with wire numbers 0 and 1.
                     */
                    public static enum ConnectionType {
                        CONN_CELL(0),
                        CONN_WIFI(1),
                        ;

                        /**
                         * This number is written by writeEnum and counted by computeEnumSize.
                         */
                        public final int getNumber() { return value; }

                        /**
                         * Maps a wire number back to its constant. For example, forNumber(1) gives
                         * CONN_WIFI.
                         */
                        public static ConnectionType forNumber(int value) {
                            switch (value) {
                                case 0: return CONN_CELL;
                                case 1: return CONN_WIFI;
                                // Any number other than 0 or 1 gives null, and the NetworkInfo
                                // parser then drops the field.
                                default: return null;
                            }
                        }

                        private final int value;
                        private ConnectionType(int value) {
                            this.value = value;
                        }

                        static {
                            new Object() {};
                        }

                    }
                }
            }
        }

        /**
         * An optional Session in field 1 and a repeated Attribute in field 2. isInitialized checks
         * only the attributes; the session is never checked, and Session has no required fields
         * anyway.
         */
        public static final class Context2 extends GeneratedMessageLite  {

            /**
             * Passes the extension registry on to the nested Session and Attribute reads.
             */
            public static Parser<Context2> PARSER =
                    new AbstractParser() {
                        public Object parsePartialFrom(CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new Context2(input, extensionRegistry);
                        }
                    };

            /**
             * Tag 10 is the Session and 18 is one Attribute. A repeated session merges over the
             * earlier one, while each attribute is appended.
             */
            private Context2(CodedInputStream input,
                    ExtensionRegistry extensionRegistry)
                    throws InvalidProtocolBufferException {
                initFields();
                // Local flag, only 0x2 is used: it records whether attributes was swapped for a
                // new ArrayList during this parse.
                int mutable_bitField = 0;
                try {
                    boolean done0 = false;
                    while (!done0) {
                        int tag0 = input.readTag();
                        switch(tag0) {
                            case 0:
                                done0 = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, tag0)) {
                                    done0 = true;
                                }
                                break;
                            }
                            // A second field 1 is merged into the earlier session, so the later
                            // sessionId or sessionIndex wins only where it is present.
                            case 10: {
                                Session.SessionBuilder subBuilder = null;
                                if (((bitField & 0x00000001) == 0x00000001)) {
                                    subBuilder = session.toBuilder();
                                }
                                session = input.readMessage(Session.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(session);
                                    session = subBuilder.buildPartial();
                                }
                                bitField |= 0x00000001;
                                break;
                            }
                            // The first attribute replaces the immutable empty list with an
                            // ArrayList; later ones append in stream order.
                            case 18: {
                                if (!((mutable_bitField & 0x00000002) == 0x00000002)) {
                                    attributes = new java.util.ArrayList<Attribute>();
                                    mutable_bitField |= 0x00000002;
                                }
                                attributes.add(input.readMessage(Attribute.PARSER, extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    // Wraps the list after success or failure, so an unfinished Context2 attached
                    // to an exception also exposes an unmodifiable list.
                    if (((mutable_bitField & 0x00000002) == 0x00000002)) {
                        attributes = java.util.Collections.unmodifiableList(attributes);
                    }
                }
            }
            private Context2() {
                super((byte) 0);
            }
            private Context2(byte noInit) { }

            /**
             * Only 0x1, for session, is used; the attributes list has no presence bit.
             */
            private int bitField;
            private Session session;
            public boolean hasSession() {
                return ((bitField & 0x00000001) == 0x00000001);
            }
            public Session getSession() {
                return session;
            }

            /**
             * Empty or unmodifiable. It is exposed element by element through getAttributesCount
             * and getAttributes.
             */
            private java.util.List<Attribute> attributes;
            public int getAttributesCount() {
                return attributes.size();
            }
            public Attribute getAttributes(int index) {
                return attributes.get(index);
            }

            /**
             * session defaults to Session's shared instance and attributes to the immutable empty
             * list.
             */
            private void initFields() {
                session = Session.getDefaultInstance();
                attributes = java.util.Collections.emptyList();
            }
            private byte memoizedIsInitialized = -1;
            /**
             * Each attribute must have a name; the first one without a name caches 0. With no
             * attributes this returns true, whatever the session holds.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    return (isInitialized == 1);
                }

                // An attribute lacking its name fails the context and, through
                // EventDetail.isInitialized when the context is present, its detail as well.
                for (int i = 0; i < getAttributesCount(); i++) {
                    if (!getAttributes(i).isInitialized()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Writes the session as field 1 when present, then each attribute as its own field 2
             * entry in list order.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField & 0x00000001) == 0x00000001)) {
                    output.writeMessage(1, session);
                }
                for (int i = 0; i < attributes.size(); i++) {
                    output.writeMessage(2, attributes.get(i));
                }
            }

            private int memoizedSerializedSize = -1;
            /**
             * Adds tag, length prefix and body for the session and for each attribute; three
             * 6-byte attributes alone give 3 × (1 + 1 + 6) = 24 bytes.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeMessageSize(1, session);
                }
                for (int i = 0; i < attributes.size(); i++) {
                    size += CodedOutputStream
                            .computeMessageSize(2, attributes.get(i));
                }
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;
            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            /**
             * Returns an empty builder; build succeeds with no fields set.
             */
            public static ContextBuilder newBuilder() {
                return new ContextBuilder();
            }

            /**
             * EventDetailBuilder.mergeContext uses this to start from the current context before
             * merging another.
             */
            public static ContextBuilder newBuilder(Context2 prototype) {
                return new ContextBuilder().mergeFrom(prototype);
            }

            /**
             * The EventDetail parse constructor uses this when field 7 repeats.
             */
            public ContextBuilder toBuilder() {
                return new ContextBuilder().mergeFrom(this);
            }

            public static Context2 getDefaultInstance() {
                return defaultInstance;
            }

            private static final Context2 defaultInstance;
            static {
                defaultInstance = new Context2((byte) 0);
                defaultInstance.initFields();
            }

            /**
             * Builder bits: 0x1 for session and 0x2 meaning attributes is a private ArrayList
             * owned by this builder. Only 0x1 reaches the message.
             */
            public static final class ContextBuilder extends GeneratedMessageLite.Builder  {

                private ContextBuilder() {
                }

                /**
                 * buildPartial freezes attributes before the new builder adopts them, so neither
                 * builder later changes a list the other sees.
                 */
                public ContextBuilder copy() {
                    return new ContextBuilder().mergeFrom(buildPartial());
                }

                public Context2 build() {
                    Context2 result = buildPartial();

                    if (!result.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                    return result;
                }

                /**
                 * Hands attributes to the result by reference, first wrapping an owned list as
                 * unmodifiable and clearing its bit, so a later addAllAttributes copies rather
                 * than changing the built message's list.
                 */
                public Context2 buildPartial() {
                    Context2 result = new Context2();
                    int from_bitField = bitField;
                    int to_bitField = 0;

                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        to_bitField |= 0x00000001;
                    }
                    result.session = session;
                    // Tests the live bitField, which this step clears; from_bitField is not used
                    // for the list.
                    if (((bitField & 0x00000002) == 0x00000002)) {
                        attributes = java.util.Collections.unmodifiableList(attributes);
                        bitField = (bitField & ~0x00000002);
                    }
                    result.attributes = attributes;

                    result.bitField = to_bitField;
                    return result;
                }

                /**
                 * A present session is merged field by field via mergeSession; incoming attributes
                 * are appended after the current ones.
                 */
                public ContextBuilder mergeFrom(Context2 other) {
                    if (other == Context2.getDefaultInstance()) return this;
                    if (other.hasSession()) {
                        mergeSession(other.getSession());
                    }
                    // An empty incoming list leaves the builder untouched.
                    if (!other.attributes.isEmpty()) {
                        if (attributes.isEmpty()) {
                            attributes = other.attributes;
                            bitField = (bitField & ~0x00000002);
                        } else {
                            ensureAttributesIsMutable();
                            attributes.addAll(other.attributes);
                        }
                    }
                    return this;
                }

                /**
                 * Parses one Context2 into this builder; the finally block merges a partial result
                 * before any exception propagates.
                 */
                public ContextBuilder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws IOException {
                    Context2 parsedMessage = null;
                    try {
                        parsedMessage = Context2.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Context2) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * See the class comment: 0x2 is list ownership, not presence.
                 */
                private int bitField;

                /**
                 * Starts as Session's shared instance, the sentinel mergeSession tests against.
                 */
                private Session session  = com.yandex.metrica.ReportProto.Report.Session.getDefaultInstance();
                public ContextBuilder setSession(Session value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    session = value;
                    bitField |= 0x00000001;
                    return this;
                }
                /**
                 * Combines when a non-default session is set: a current {sessionId 4, sessionIndex
                 * 1} merged with {sessionIndex 2} gives {sessionId 4, sessionIndex 2}. Otherwise
                 * value is stored by reference.
                 */
                public ContextBuilder mergeSession(Session value) {
                    if (((bitField & 0x00000001) == 0x00000001) &&
                            session != com.yandex.metrica.ReportProto.Report.Session.getDefaultInstance()) {
                        session =
                                Session.newBuilder(session).mergeFrom(value).buildPartial();
                    } else {
                        session = value;
                    }
                    bitField |= 0x00000001;
                    return this;
                }

                /**
                 * Immutable empty list until ensureAttributesIsMutable makes a private copy.
                 */
                private java.util.List<Attribute> attributes = java.util.Collections.emptyList();
                /**
                 * Copies once into a new ArrayList and sets bit 0x2; later changes reuse that copy
                 * until it is handed away.
                 */
                private void ensureAttributesIsMutable() {
                    if (!((bitField & 0x00000002) == 0x00000002)) {
                        attributes = new java.util.ArrayList<Attribute>(attributes);
                        bitField |= 0x00000002;
                    }
                }
                /**
                 * Secures a private list, then appends every element of values in iteration order
                 * through GeneratedMessageLite.Builder.addAll.
                 */
                public ContextBuilder addAllAttributes(
                        java.lang.Iterable<? extends Attribute> values) {
                    ensureAttributesIsMutable();
                    GeneratedMessageLite.Builder.addAll(
                            values, attributes);
                    return this;
                }

                @java.lang.Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

            }
        }

        /**
         * Two optional scalars: a signed int32 in field 1 and an unsigned int32 in field 2.
         * Nothing is required, so isInitialized always returns true.
         */
        public static final class Session extends GeneratedMessageLite  {

            public static Parser<Session> PARSER =
                    new AbstractParser() {
                        public Object parsePartialFrom(CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new Session(input);
                        }
                    };

            /**
             * Tags 8 and 16 are the varint fields 1 and 2; any other tag goes to
             * parseUnknownField.
             */
            private Session(CodedInputStream input)
                    throws InvalidProtocolBufferException {
                initFields();
                try {
                    boolean done0 = false;
                    while (!done0) {
                        int tag0 = input.readTag();
                        switch(tag0) {
                            case 0:
                                done0 = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, tag0)) {
                                    done0 = true;
                                }
                                break;
                            }
                            // A repeated field 1 simply overwrites the earlier value.
                            case 8: {
                                bitField |= 0x00000001;
                                sessionId = input.readInt32();
                                break;
                            }
                            case 16: {
                                bitField |= 0x00000002;
                                // The unsigned value is kept in a Java int, so an index above
                                // 2147483647 reads back as negative while writeUInt32 restores the
                                // same bits.
                                sessionIndex = input.readUInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                }
            }
            private Session() {
                super((byte) 0);
            }
            private Session(byte noInit) { }

            /**
             * 0x1 for sessionId and 0x2 for sessionIndex.
             */
            private int bitField;
            private int sessionId;
            public boolean hasSessionId() {
                return ((bitField & 0x00000001) == 0x00000001);
            }
            public int getSessionId() {
                return sessionId;
            }

            private int sessionIndex;
            public boolean hasSessionIndex() {
                return ((bitField & 0x00000002) == 0x00000002);
            }
            public int getSessionIndex() {
                return sessionIndex;
            }

            private void initFields() {
                sessionId = 0;
                sessionIndex = 0;
            }
            private byte memoizedIsInitialized = -1;
            /**
             * Always caches and returns true, since no field is required.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    return (isInitialized == 1);
                }

                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Field 1 is written as a signed int32 and field 2 as an unsigned uint32, so the same
             * int value can encode differently in the two fields.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField & 0x00000001) == 0x00000001)) {
                    output.writeInt32(1, sessionId);
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(2, sessionIndex);
                }
            }

            private int memoizedSerializedSize = -1;
            /**
             * Compare -1 in each field: as int32 in field 1 it takes 1 + 10 = 11 bytes, and as
             * uint32 in field 2 it takes 1 + 5 = 6 bytes. A sessionIndex of 3 costs 2.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeInt32Size(1, sessionId);
                }
                // computeUInt32Size treats the int as unsigned, so a negative value costs five
                // varint bytes rather than ten.
                if (((bitField & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeUInt32Size(2, sessionIndex);
                }
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;
            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            /**
             * Returns an empty builder; build succeeds with no fields set.
             */
            public static SessionBuilder newBuilder() {
                return new SessionBuilder();
            }

            /**
             * ContextBuilder.mergeSession uses this to begin from the current session.
             */
            public static SessionBuilder newBuilder(Session prototype) {
                return new SessionBuilder().mergeFrom(prototype);
            }

            /**
             * The Context2 parse constructor uses this when field 1 repeats.
             */
            public SessionBuilder toBuilder() {
                return new SessionBuilder().mergeFrom(this);
            }

            public static Session getDefaultInstance() {
                return defaultInstance;
            }

            private static final Session defaultInstance;
            static {
                defaultInstance = new Session((byte) 0);
                defaultInstance.initFields();
            }

            /**
             * Bits 0x1 and 0x2 match the message's and are copied one to one.
             */
            public static final class SessionBuilder extends GeneratedMessageLite.Builder  {

                private SessionBuilder() {
                }

                public SessionBuilder copy() {
                    return new SessionBuilder().mergeFrom(buildPartial());
                }

                public Session build() {
                    Session result = buildPartial();

                    if (!result.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                    return result;
                }

                /**
                 * Copies both values and only the set bits.
                 */
                public Session buildPartial() {
                    Session result = new Session();
                    int from_bitField = bitField;
                    int to_bitField = 0;

                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        to_bitField |= 0x00000001;
                    }
                    result.sessionId = sessionId;
                    if (((from_bitField & 0x00000002) == 0x00000002)) {
                        to_bitField |= 0x00000002;
                    }
                    result.sessionIndex = sessionIndex;

                    result.bitField = to_bitField;
                    return result;
                }

                /**
                 * Each present field in other overwrites this builder's value; absent ones leave
                 * it as it is.
                 */
                public SessionBuilder mergeFrom(Session other) {
                    if (other == Session.getDefaultInstance()) return this;
                    if (other.hasSessionId()) {
                        setSessionId(other.getSessionId());
                    }
                    if (other.hasSessionIndex()) {
                        setSessionIndex(other.getSessionIndex());
                    }
                    return this;
                }

                public SessionBuilder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws IOException {
                    Session parsedMessage = null;
                    try {
                        parsedMessage = Session.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Session) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * 0x1 for sessionId and 0x2 for sessionIndex, as in the message.
                 */
                private int bitField;

                private int sessionId ;
                public SessionBuilder setSessionId(int value) {
                    bitField |= 0x00000001;
                    sessionId = value;
                    return this;
                }

                private int sessionIndex ;
                public SessionBuilder setSessionIndex(int value) {
                    bitField |= 0x00000002;
                    sessionIndex = value;
                    return this;
                }

                @java.lang.Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

            }
        }

        /**
         * A required name in field 1, an optional unsigned type in field 2 and an optional value
         * in field 3. The type is a plain int, not an enum, so any number is kept.
         */
        public static final class Attribute extends GeneratedMessageLite  {

            public static Parser<Attribute> PARSER =
                    new AbstractParser() {
                        public Object parsePartialFrom(CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new Attribute(input);
                        }
                    };

            /**
             * Tag 10 is the name, 16 the varint type and 26 the value. Both strings are stored as
             * the ByteString read.
             */
            private Attribute(CodedInputStream input)
                    throws InvalidProtocolBufferException {
                initFields();
                try {
                    boolean done0 = false;
                    while (!done0) {
                        int tag0 = input.readTag();
                        switch(tag0) {
                            case 0:
                                done0 = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, tag0)) {
                                    done0 = true;
                                }
                                break;
                            }
                            case 10: {
                                bitField |= 0x00000001;
                                name = input.readBytes();
                                break;
                            }
                            // Any number is stored; there is no mapping step, so no value is
                            // dropped here.
                            case 16: {
                                bitField |= 0x00000002;
                                type = input.readUInt32();
                                break;
                            }
                            case 26: {
                                bitField |= 0x00000004;
                                value = input.readBytes();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                }
            }
            private Attribute() {
                super((byte) 0);
            }
            private Attribute(byte noInit) { }

            /**
             * 0x1 for name, 0x2 for type and 0x4 for value.
             */
            private int bitField;
            private Object name;
            public boolean hasName() {
                return ((bitField & 0x00000001) == 0x00000001);
            }
            public ByteString getName() {
                Object ref = name;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    name = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * An unsigned 32-bit number held in an int; large values read back negative.
             */
            private int type;
            public boolean hasType() {
                return ((bitField & 0x00000002) == 0x00000002);
            }
            public int getType() {
                return type;
            }

            /**
             * Held as Object, a String from setValue or a ByteString from parsing, and converted
             * lazily by getValue.
             */
            private Object value;
            public boolean hasValue() {
                return ((bitField & 0x00000004) == 0x00000004);
            }
            public ByteString getValue() {
                Object ref = value;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    value = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Strings start as empty Strings and type as 0, all with bits clear.
             */
            private void initFields() {
                name = "";
                type = 0;
                value = "";
            }
            private byte memoizedIsInitialized = -1;
            /**
             * Only the name is required. An Attribute built with setName("") passes, since
             * presence, not length, is checked.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    return (isInitialized == 1);
                }

                if (!hasName()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Writes name, type and value in field order, each only when its bit is set.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField & 0x00000001) == 0x00000001)) {
                    output.writeBytes(1, getName());
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(2, type);
                }
                if (((bitField & 0x00000004) == 0x00000004)) {
                    output.writeBytes(3, getValue());
                }
            }

            private int memoizedSerializedSize = -1;
            /**
             * A 4-byte name, type 2 and a 3-byte value cost (1 + 1 + 4) + 2 + (1 + 1 + 3) = 13
             * bytes.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeBytesSize(1, getName());
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeUInt32Size(2, type);
                }
                if (((bitField & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeBytesSize(3, getValue());
                }
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;
            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            /**
             * Attribute has no toBuilder; a builder for it always starts empty.
             */
            public static AttributeBuilder newBuilder() {
                return new AttributeBuilder();
            }

            /**
             * ContextBuilder never merges single attributes, so this instance is used by
             * AttributeBuilder.mergeFrom's identity test.
             */
            public static Attribute getDefaultInstance() {
                return defaultInstance;
            }

            private static final Attribute defaultInstance;
            static {
                defaultInstance = new Attribute((byte) 0);
                defaultInstance.initFields();
            }

            /**
             * Bits match the message's and are copied one to one by buildPartial.
             */
            public static final class AttributeBuilder extends GeneratedMessageLite.Builder  {

                private AttributeBuilder() {
                }

                public AttributeBuilder copy() {
                    return new AttributeBuilder().mergeFrom(buildPartial());
                }

                public Attribute build() {
                    Attribute result = buildPartial();

                    if (!result.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                    return result;
                }

                /**
                 * Copies values and only the set bits; String or ByteString objects are shared.
                 */
                public Attribute buildPartial() {
                    Attribute result = new Attribute();
                    int from_bitField = bitField;
                    int to_bitField = 0;

                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        to_bitField |= 0x00000001;
                    }
                    result.name = name;
                    if (((from_bitField & 0x00000002) == 0x00000002)) {
                        to_bitField |= 0x00000002;
                    }
                    result.type = type;
                    if (((from_bitField & 0x00000004) == 0x00000004)) {
                        to_bitField |= 0x00000004;
                    }
                    result.value = value;

                    result.bitField = to_bitField;
                    return result;
                }

                /**
                 * Present name and value are copied as raw objects, since their setters take only
                 * a String; type goes through setType.
                 */
                public AttributeBuilder mergeFrom(Attribute other) {
                    if (other == Attribute.getDefaultInstance()) return this;
                    // The raw Object may be a ByteString from a parsed message, and it is kept in
                    // that form.
                    if (other.hasName()) {
                        bitField |= 0x00000001;
                        name = other.name;
                    }
                    if (other.hasType()) {
                        setType(other.getType());
                    }
                    if (other.hasValue()) {
                        bitField |= 0x00000004;
                        value = other.value;
                    }
                    return this;
                }

                public AttributeBuilder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws IOException {
                    Attribute parsedMessage = null;
                    try {
                        parsedMessage = Attribute.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Attribute) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * 0x1 for name, 0x2 for type and 0x4 for value.
                 */
                private int bitField;

                private Object name  = "";
                public AttributeBuilder setName(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000001;
                    name = value;
                    return this;
                }

                private int type ;
                public AttributeBuilder setType(int value) {
                    bitField |= 0x00000002;
                    type = value;
                    return this;
                }

                /**
                 * Empty String with bit 0x4 clear until setValue.
                 */
                private Object value  = "";
                /**
                 * The parameter has the same name as the field, so the assignment below needs
                 * this.value.
                 */
                public AttributeBuilder setValue(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField |= 0x00000004;
                    // Writes the field; a bare value = value would leave the field unchanged.
                    this.value = value;
                    return this;
                }

                @java.lang.Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

            }
        }

        /**
         * Required latitude and longitude as doubles in fields 1 and 2, then an optional int64 in
         * field 3 and four optional int32-sized values in fields 4 to 7.
         */
        public static final class Location extends GeneratedMessageLite  {

            public static Parser<Location> PARSER =
                    new AbstractParser() {
                        public Object parsePartialFrom(CodedInputStream input,
                                ExtensionRegistry extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new Location(input);
                        }
                    };

            /**
             * Tags 9 and 17 are fields 1 and 2 with wire type 1, a fixed eight-byte value read by
             * readDouble. 24 to 56 are the varint fields 3 to 7.
             */
            private Location(CodedInputStream input)
                    throws InvalidProtocolBufferException {
                initFields();
                try {
                    boolean done0 = false;
                    while (!done0) {
                        int tag0 = input.readTag();
                        switch(tag0) {
                            case 0:
                                done0 = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, tag0)) {
                                    done0 = true;
                                }
                                break;
                            }
                            // 9 = 1 × 8 + 1, the fixed 64-bit wire type used for doubles.
                            case 9: {
                                bitField |= 0x00000001;
                                latitude = input.readDouble();
                                break;
                            }
                            case 17: {
                                bitField |= 0x00000002;
                                longitude = input.readDouble();
                                break;
                            }
                            case 24: {
                                bitField |= 0x00000004;
                                timestamp = input.readInt64();
                                break;
                            }
                            case 32: {
                                bitField |= 0x00000008;
                                accuracy = input.readInt32();
                                break;
                            }
                            case 40: {
                                bitField |= 0x00000010;
                                altitude = input.readInt32();
                                break;
                            }
                            case 48: {
                                bitField |= 0x00000020;
                                speed = input.readInt32();
                                break;
                            }
                            // 56 = 7 × 8 + 0, field 7 as a varint.
                            case 56: {
                                bitField |= 0x00000040;
                                provider = input.readRawVarint32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                }
            }
            private Location() {
                super((byte) 0);
            }
            private Location(byte noInit) { }

            /**
             * Bits 0x1 to 0x40 follow field order 1 to 7.
             */
            private int bitField;
            private double latitude;
            public boolean hasLatitude() {
                return ((bitField & 0x00000001) == 0x00000001);
            }
            public double getLatitude() {
                return latitude;
            }

            private double longitude;
            public boolean hasLongitude() {
                return ((bitField & 0x00000002) == 0x00000002);
            }
            public double getLongitude() {
                return longitude;
            }

            private long timestamp;
            public boolean hasTimestamp() {
                return ((bitField & 0x00000004) == 0x00000004);
            }
            public long getTimestamp() {
                return timestamp;
            }

            private int accuracy;
            public boolean hasAccuracy() {
                return ((bitField & 0x00000008) == 0x00000008);
            }
            public int getAccuracy() {
                return accuracy;
            }

            private int altitude;
            public boolean hasAltitude() {
                return ((bitField & 0x00000010) == 0x00000010);
            }
            public int getAltitude() {
                return altitude;
            }

            private int speed;
            public boolean hasSpeed() {
                return ((bitField & 0x00000020) == 0x00000020);
            }
            public int getSpeed() {
                return speed;
            }

            /**
             * Read under tag 56 into an int and written back as field 7.
             */
            private int provider;
            public boolean hasProvider() {
                return ((bitField & 0x00000040) == 0x00000040);
            }
            public int getProvider() {
                return provider;
            }

            /**
             * Doubles start at 0.0 and integers at 0, with every bit clear.
             */
            private void initFields() {
                latitude = 0D;
                longitude = 0D;
                timestamp = 0L;
                accuracy = 0;
                altitude = 0;
                speed = 0;
                provider = 0;
            }
            private byte memoizedIsInitialized = -1;
            /**
             * Only the two coordinates are required. A Location with latitude explicitly set to
             * 0.0 passes, while one with neither bit set fails, even though both read 0.0.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized != -1) {
                    return (isInitialized == 1);
                }

                if (!hasLatitude()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasLongitude()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Writes present fields in order 1 to 7: two doubles, an int64, three int32 values,
             * and provider widened to long for writeInt64.
             */
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField & 0x00000001) == 0x00000001)) {
                    output.writeDouble(1, latitude);
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    output.writeDouble(2, longitude);
                }
                if (((bitField & 0x00000004) == 0x00000004)) {
                    output.writeInt64(3, timestamp);
                }
                if (((bitField & 0x00000008) == 0x00000008)) {
                    output.writeInt32(4, accuracy);
                }
                if (((bitField & 0x00000010) == 0x00000010)) {
                    output.writeInt32(5, altitude);
                }
                if (((bitField & 0x00000020) == 0x00000020)) {
                    output.writeInt32(6, speed);
                }
                // getSerializedSize counts this field with computeInt32SizeNoTag, which gives the
                // same byte count as the widened int64 for any int value. The two places must
                // change together.
                if (((bitField & 0x00000040) == 0x00000040)) {
                    output.writeInt64(7, provider);
                }
            }

            private int memoizedSerializedSize = -1;
            /**
             * Sums each present field's tag and value. Both coordinates plus a timestamp of 1000
             * give 9 + 9 + 3 = 21 bytes.
             */
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                // computeRawVarint32Size of the small constant is 1, so each present coordinate
                // adds 9 bytes: one tag byte and the eight-byte double.
                if (((bitField & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeRawVarint32Size(8)
                            + 8;
                }
                if (((bitField & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeRawVarint32Size(16)
                            + 8;
                }
                if (((bitField & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeInt64Size(3, timestamp);
                }
                if (((bitField & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream
                            .computeInt32Size(4, accuracy);
                }
                if (((bitField & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream
                            .computeInt32Size(5, altitude);
                }
                if (((bitField & 0x00000020) == 0x00000020)) {
                    size += CodedOutputStream
                            .computeInt32Size(6, speed);
                }
                // The tag takes one byte; provider 3 adds one more for 2 in all, while a negative
                // provider adds ten.
                if (((bitField & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream
                            .computeRawVarint32Size(56)
                            + CodedOutputStream
                            .computeInt32SizeNoTag(provider);
                }
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;
            @java.lang.Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            public static LocationBuilder newBuilder() {
                return new LocationBuilder();
            }

            /**
             * EventDetailBuilder.mergeLocation and EventSourceBuilder.mergeLocation use this to
             * begin from the current location.
             */
            public static LocationBuilder newBuilder(Location prototype) {
                return new LocationBuilder().mergeFrom(prototype);
            }

            /**
             * The EventDetail and EventSource parse constructors use this when their location
             * field repeats.
             */
            public LocationBuilder toBuilder() {
                return new LocationBuilder().mergeFrom(this);
            }

            public static Location getDefaultInstance() {
                return defaultInstance;
            }

            private static final Location defaultInstance;
            static {
                defaultInstance = new Location((byte) 0);
                defaultInstance.initFields();
            }

            /**
             * Bits 0x1 to 0x40 match the message's and are copied one to one by buildPartial.
             */
            public static final class LocationBuilder extends GeneratedMessageLite.Builder  {

                private LocationBuilder() {
                }

                public LocationBuilder copy() {
                    return new LocationBuilder().mergeFrom(buildPartial());
                }

                public Location build() {
                    Location result = buildPartial();

                    if (!result.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                    return result;
                }

                /**
                 * Copies every value and only the set bits, so an unset speed arrives as 0 with
                 * hasSpeed false.
                 */
                public Location buildPartial() {
                    Location result = new Location();
                    int from_bitField = bitField;
                    int to_bitField = 0;

                    if (((from_bitField & 0x00000001) == 0x00000001)) {
                        to_bitField |= 0x00000001;
                    }
                    result.latitude = latitude;
                    if (((from_bitField & 0x00000002) == 0x00000002)) {
                        to_bitField |= 0x00000002;
                    }
                    result.longitude = longitude;
                    if (((from_bitField & 0x00000004) == 0x00000004)) {
                        to_bitField |= 0x00000004;
                    }
                    result.timestamp = timestamp;
                    if (((from_bitField & 0x00000008) == 0x00000008)) {
                        to_bitField |= 0x00000008;
                    }
                    result.accuracy = accuracy;
                    if (((from_bitField & 0x00000010) == 0x00000010)) {
                        to_bitField |= 0x00000010;
                    }
                    result.altitude = altitude;
                    if (((from_bitField & 0x00000020) == 0x00000020)) {
                        to_bitField |= 0x00000020;
                    }
                    result.speed = speed;
                    if (((from_bitField & 0x00000040) == 0x00000040)) {
                        to_bitField |= 0x00000040;
                    }
                    result.provider = provider;

                    result.bitField = to_bitField;
                    return result;
                }

                /**
                 * Each present field in other overwrites this builder's value. For example, {lat
                 * 1, lon 2} merged with {lon 5, speed 3} gives {lat 1, lon 5, speed 3}.
                 */
                public LocationBuilder mergeFrom(Location other) {
                    if (other == Location.getDefaultInstance()) return this;
                    if (other.hasLatitude()) {
                        setLatitude(other.getLatitude());
                    }
                    if (other.hasLongitude()) {
                        setLongitude(other.getLongitude());
                    }
                    if (other.hasTimestamp()) {
                        setTimestamp(other.getTimestamp());
                    }
                    if (other.hasAccuracy()) {
                        setAccuracy(other.getAccuracy());
                    }
                    if (other.hasAltitude()) {
                        setAltitude(other.getAltitude());
                    }
                    if (other.hasSpeed()) {
                        setSpeed(other.getSpeed());
                    }
                    if (other.hasProvider()) {
                        setProvider(other.getProvider());
                    }
                    return this;
                }

                public LocationBuilder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistry extensionRegistry)
                        throws IOException {
                    Location parsedMessage = null;
                    try {
                        parsedMessage = Location.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Location) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * Same layout as the message's bitField.
                 */
                private int bitField;

                private double latitude ;
                /**
                 * Any double is accepted, including NaN and 0.0, and the field is marked present
                 * either way.
                 */
                public LocationBuilder setLatitude(double value) {
                    bitField |= 0x00000001;
                    latitude = value;
                    return this;
                }

                private double longitude ;
                public LocationBuilder setLongitude(double value) {
                    bitField |= 0x00000002;
                    longitude = value;
                    return this;
                }

                private long timestamp ;
                public LocationBuilder setTimestamp(long value) {
                    bitField |= 0x00000004;
                    timestamp = value;
                    return this;
                }

                private int accuracy ;
                public LocationBuilder setAccuracy(int value) {
                    bitField |= 0x00000008;
                    accuracy = value;
                    return this;
                }

                private int altitude ;
                public LocationBuilder setAltitude(int value) {
                    bitField |= 0x00000010;
                    altitude = value;
                    return this;
                }

                private int speed ;
                public LocationBuilder setSpeed(int value) {
                    bitField |= 0x00000020;
                    speed = value;
                    return this;
                }

                private int provider ;
                /**
                 * Stored as an int and written later as a widened int64 under field 7.
                 */
                public LocationBuilder setProvider(int value) {
                    bitField |= 0x00000040;
                    provider = value;
                    return this;
                }

                @java.lang.Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

            }
        }
    }
}
