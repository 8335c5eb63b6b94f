/*
 * Immutable value passed along the session chain. It holds a name, a value and the raw numeric
 * type id rather than the enum, so any id can be carried.
 */
package com.yandex.metrica.impl;

/**
 * An event as the session chain handles it.
 */
public class Event {
    private final String name;
    private final String value;
    private final int type;

    /**
     * @param type the type id, see {@link EventTypes.EventType#getTypeId()}
     */
    public Event(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    /**
     * @return a copy of the event with another type
     */
    public static Event copyWithType(Event event, EventTypes.EventType type) {
        // Name and value are shared with the original; only the type id comes from the given enum.
        return new Event(event.name, event.value, type.getTypeId());
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
