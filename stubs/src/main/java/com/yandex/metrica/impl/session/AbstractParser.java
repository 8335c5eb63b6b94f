// Stand-in: the protobuf-lite runtime the report messages were generated against is outside code;
// this replacement in stubs/ has only the members the SDK calls.
package com.yandex.metrica.impl.session;

/**
 * Base of the generated parsers.
 */
public abstract class AbstractParser<T> implements Parser<T> {
}
