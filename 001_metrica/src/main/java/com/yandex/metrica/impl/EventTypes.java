/*
 * Maps each event type to the numeric id that is stored and sent, and to the name the SDK writes
 * for its own events. It also answers three session rules by id: whether an event may open a
 * session, whether it resets the sleep start, and whether it suppresses the session events. The
 * rule checks take raw int ids, so ids read back from storage can be tested without first turning
 * them into enum values. An unknown id matches no rule.
 */
package com.yandex.metrica.impl;

/**
 * The event types the SDK reports, and the rules of how each type takes part in a session.
 */
public final class EventTypes {

    private EventTypes() {
    }

    /**
     * Event types. The type id is what is stored and passed to the service; the name is the event
     * name written for events the SDK makes itself.
     */
    public enum EventType {
        EVENT_TYPE_INIT(1, "init"),
        EVENT_TYPE_REGULAR(2, "regular"),
        EVENT_TYPE_REFERRER(3, "referrer"),
        EVENT_TYPE_ACTIVITY_START(4, "start"),
        EVENT_TYPE_ACTIVITY_END(5, "end"),
        EVENT_TYPE_ALIVE(6, "alive"),
        EVENT_TYPE_EXCEPTION_UNHANDLED(7, "unhandled_exception"),
        EVENT_TYPE_NATIVE_CRASH(8, "native_crash"),
        EVENT_TYPE_EXCEPTION_USER(9, "user_exception"),
        EVENT_TYPE_IDENTITY(10, "identity"),
        EVENT_TYPE_AD_IDENTITY(11, "ad_identity"),
        EVENT_TYPE_PURGE_BUFFER(12, "purge_buffer"),
        EVENT_TYPE_FORCE_PURGE_BUFFER(13, "force_purge_buffer"),
        EVENT_TYPE_SESSION_START_MANUALLY(14, "session_start_manually"),
        EVENT_TYPE_INIT_BACKGROUND(15, "init_background"),
        EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS(16, "update_collect_installed_apps");

        private final int typeId;
        private final String name;

        EventType(int typeId, String name) {
            this.typeId = typeId;
            this.name = name;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        /**
         * @return the type with this id, or null for an unknown id
         */
        public static EventType fromTypeId(int typeId) {
            // Linear search over all values; ids are unique, so the first match is the only one.
            // For example, 8 gives EVENT_TYPE_NATIVE_CRASH, and 0 or 17 gives null.
            for (EventType type : values()) {
                if (type.typeId == typeId) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Events a user or the app makes may open a session; the SDK's own events (alive, end, purges)
     * may not.
     */
    public static boolean canStartSession(int typeId) {
        return is(typeId, EventType.EVENT_TYPE_INIT, EventType.EVENT_TYPE_ACTIVITY_START,
                EventType.EVENT_TYPE_SESSION_START_MANUALLY, EventType.EVENT_TYPE_REGULAR,
                EventType.EVENT_TYPE_EXCEPTION_USER);
    }

    /**
     * Init and a manual session start always begin a new session, so the sleep start is reset.
     */
    public static boolean resetsSleepStart(int typeId) {
        // Both types here are also in canStartSession, so any event that resets the sleep start
        // may also open a session.
        return is(typeId, EventType.EVENT_TYPE_INIT, EventType.EVENT_TYPE_SESSION_START_MANUALLY);
    }

    /**
     * Init and activity start write their own alive and start events when they open a session.
     */
    public static boolean suppressesSessionEvents(int typeId) {
        return is(typeId, EventType.EVENT_TYPE_INIT, EventType.EVENT_TYPE_ACTIVITY_START);
    }

    /**
     * Returns true as soon as one listed type has the id; an empty list or an unknown id gives
     * false.
     */
    private static boolean is(int typeId, EventType... types) {
        for (EventType type : types) {
            if (type.typeId == typeId) {
                return true;
            }
        }
        return false;
    }
}
