package com.yandex.metrica.impl.session;

/**
 * The head of a handlers chain: it hands each event to the first link.
 */
class HandlerChain extends EventHandler {
}
