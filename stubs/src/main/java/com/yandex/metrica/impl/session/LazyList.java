// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

import java.util.List;

/**
 * A list whose elements are kept in another form until read.
 */
public interface LazyList {

    List<?> getUnderlyingElements();
}
