// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Collection;

/**
 * Base of the generated report messages.
 */
public abstract class GeneratedMessageLite extends AbstractMessageLite implements Serializable {

    private static final long serialVersionUID = 1L;

    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(byte noInit) {
    }

    /**
     * Skips an unknown field. Returns false when the tag ends a group, which ends the message.
     */
    protected boolean parseUnknownField(CodedInputStream input, int tag) throws IOException {
        return input.skipField(tag);
    }

    protected Object writeReplace() throws ObjectStreamException {
        // Serializes the message object itself in this stub; protobuf-lite's writeReplace hands
        // over a proxy that holds the message's bytes.
        return this;
    }

    /**
     * Base of the generated builders.
     */
    public static abstract class Builder extends AbstractMessageLite.Builder {

        /** The generated builders do not clear; the builder is returned as it is. */
        @Override
        public AbstractMessageLite.Builder clear() {
            return this;
        }

        /** Adds all values to the list, refusing a null value before any is added. */
        protected static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
            addAllChecked(values, list);
        }
    }
}
