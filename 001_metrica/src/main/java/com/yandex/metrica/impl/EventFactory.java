package com.yandex.metrica.impl;

import android.content.ContentValues;

import com.yandex.metrica.ReportProto.Report.Attribute;
import com.yandex.metrica.ReportProto.Report.Attribute.AttributeBuilder;
import com.yandex.metrica.ReportProto.Report.Context2;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail.EventDetailBuilder;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail.EventType;
import com.yandex.metrica.ReportProto.Report.Event.EventSource.NetworkInfo;
import com.yandex.metrica.ReportProto.Report.Event.EventSource.NetworkInfo.ConnectionType;
import com.yandex.metrica.ReportProto.Report.Event.EventSource.NetworkInfo.NetworkInfoBuilder;
import com.yandex.metrica.ReportProto.Report.Location;
import com.yandex.metrica.ReportProto.Report.Location.LocationBuilder;
import com.yandex.metrica.ReportProto.Report.Session;
import com.yandex.metrica.ReportProto.TimingInfo;
import com.yandex.metrica.ReportProto.TimingInfo.TimingInfoBuilder;
import com.yandex.metrica.impl.JsonUtils.JsonReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Factory class for creating events.
 */
final class EventFactory {

    /**
     * Helper class representing event of attached type.
     */
    static class Event {
        private static final Map<EventTypes.EventType, Class<?>> typeToClass;

        static {
            Map<EventTypes.EventType, Class<?>> m = new HashMap<EventTypes.EventType, Class<?>>();
            m.put(EventTypes.EventType.EVENT_TYPE_INIT, Event.class);
            m.put(EventTypes.EventType.EVENT_TYPE_REGULAR, ClientEvent.class);
            m.put(EventTypes.EventType.EVENT_TYPE_REFERRER, ReferrerEvent.class);
            m.put(EventTypes.EventType.EVENT_TYPE_ACTIVITY_START, Event.class);
            m.put(EventTypes.EventType.EVENT_TYPE_ALIVE, Event.class);
            m.put(EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, ReferrerEvent.class);
            m.put(EventTypes.EventType.EVENT_TYPE_NATIVE_CRASH, NativeCrashEvent.class);
            m.put(EventTypes.EventType.EVENT_TYPE_EXCEPTION_USER, ClientEvent.class);
            m.put(EventTypes.EventType.EVENT_TYPE_IDENTITY, ClientEvent.class);
            m.put(EventTypes.EventType.EVENT_TYPE_AD_IDENTITY, ClientEvent.class);
            typeToClass = Collections.unmodifiableMap(m);
        }

        private static final Map<EventTypes.EventType, EventType> typeToEventType;

        static {
            Map<EventTypes.EventType, EventType> m = new HashMap<EventTypes.EventType, EventType>();
            m.put(EventTypes.EventType.EVENT_TYPE_INIT, EventType.EVENT_INIT);
            m.put(EventTypes.EventType.EVENT_TYPE_REGULAR, EventType.EVENT_CLIENT);
            m.put(EventTypes.EventType.EVENT_TYPE_REFERRER, EventType.EVENT_REFERRER);
            m.put(EventTypes.EventType.EVENT_TYPE_ACTIVITY_START, EventType.EVENT_START);
            m.put(EventTypes.EventType.EVENT_TYPE_ALIVE, EventType.EVENT_ALIVE);
            m.put(EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, EventType.EVENT_CRASH);
            m.put(EventTypes.EventType.EVENT_TYPE_NATIVE_CRASH, EventType.EVENT_CRASH);
            m.put(EventTypes.EventType.EVENT_TYPE_EXCEPTION_USER, EventType.EVENT_ERROR);
            m.put(EventTypes.EventType.EVENT_TYPE_IDENTITY, EventType.EVENT_IDENTITY);
            m.put(EventTypes.EventType.EVENT_TYPE_AD_IDENTITY, EventType.EVENT_AD_CLICK);
            typeToEventType = Collections.unmodifiableMap(m);
        }

        /**
         * Create event of proper subclass according to type.
         *
         * @param type type according to {@link com.yandex.metrica.impl.EventTypes.EventType}
         * @return event of proper subclass
         */
        static Event createForType(int type) {
            // An unmapped type gives a null eventClass. The resulting NullPointerException is
            // caught below, so a plain Event is built and its detail type stays null.
            EventTypes.EventType eventType = EventTypes.EventType.fromTypeId(type);
            Class<?> eventClass = typeToClass.get(eventType);
            EventType eventDetailType = typeToEventType.get(eventType);
            Event res = null;
            try {
                // newInstance needs the public no-argument constructor, which every mapped
                // subclass inherits from Event.
                res = (Event) eventClass.newInstance();
            } catch (Exception e) {
                res = new Event();
            }
            res.setEventType(eventDetailType);
            return res;
        }

        /**
         * For event with attributes.
         */
        protected String attributes;

        /**
         * For event with value.
         */
        protected String eventValue;

        /**
         * Event sequence number.
         */
        protected int sequence;

        /**
         * Event timestamp.
         */
        protected long timestamp;

        /**
         * Location json.
         */
        protected String locationJson;

        /**
         * Wi-Fi APs json.
         */
        protected String wifiJson;

        /**
         * Cell json.
         */
        protected String cellJson;

        /**
         * Event type
         */
        protected EventType eventType;

        public Event() {
        }

        /**
         * @param attributes attributes
         * @return event with attributes set
         */
        Event setAttributes(String attributes) {
            this.attributes = attributes;
            return this;
        }

        /**
         * @param eventValue event value
         * @return event with value set
         */
        Event setEventValue(String eventValue) {
            this.eventValue = eventValue;
            return this;
        }

        /**
         * @param sequence event sequence number
         * @return event with sequence number set
         */
        Event setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        /**
         * @param timestamp event timestamp
         * @return event with timestamp set
         */
        Event setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * @param locationJson location J-S-O-N
         * @return event with location set
         */
        Event setLocationJson(String locationJson) {
            this.locationJson = locationJson;
            return this;
        }

        /**
         * @param wifiJson WI-FI access point list J-S-O-N
         * @return event with WI-FI access point list set
         */
        Event setWifiJson(String wifiJson) {
            this.wifiJson = wifiJson;
            return this;
        }

        /**
         * @param cellJson cell info J-S-O-N
         * @return event with cell info set
         */
        Event setCellJson(String cellJson) {
            this.cellJson = cellJson;
            return this;
        }

        /**
         * @param eventType event type
         * @return event with type set
         */
        Event setEventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        /**
         * Attribute getter to be overloaded in subclass.
         *
         * @return current attributes value
         */
        protected String getAttributes() {
            return "";
        }

        /**
         * Value getter to be overloaded in subclass.
         *
         * @return current value
         */
        protected String getEventValue() {
            return "";
        }

        /**
         * Type getter to be overloaded in subclass.
         *
         * @return current type
         */
        protected EventType getEventType() {
            return eventType;
        }

        /**
         * @return Google ProtoBuffer {@link EventDetail} object.
         */
        EventDetail buildEvent() {
            // The base class returns "" from getAttributes and getEventValue, so a plain Event
            // always sends empty strings. ClientEvent returns its raw fields, which may be null,
            // and null fields are skipped below.
            final EventDetailBuilder _res = EventDetail.newBuilder();

            Session session = parseCellInfo(this.cellJson);
            // parseWifiAccessPoints never returns null. A null, malformed or empty JSON string
            // yields an empty list, so the null check below always passes.
            List<Attribute> wifiAc = parseWifiAccessPoints(this.wifiJson);

            Context2.ContextBuilder contextBuilder = Context2.newBuilder();
            if (session != null) {
                contextBuilder.setSession(session);
            }
            if (wifiAc != null) {
                contextBuilder.addAllAttributes(wifiAc);
            }
            Context2 context = contextBuilder.build();
            Location location = parseLocation(this.locationJson);

            if (context != null) {
                _res.setContext(context);
            }
            if (location != null) {
                _res.setLocation(location);
            }
            if (null != getAttributes()) {
                _res.setName(getAttributes());
            }
            if (null != getEventValue()) {
                _res.setValue(getEventValue());
            }
            // Sequence, time and type are always set, even when left at their defaults of 0, 0 and
            // null.
            _res.setEventId(this.sequence);
            _res.setTimestamp(this.timestamp);
            _res.setType(this.eventType);
            return _res.build();
        }
    }

    /**
     * Helper class representing client event.
     */
    static class ClientEvent extends Event {
        @Override
        protected String getAttributes() {
            return attributes;
        }

        @Override
        protected String getEventValue() {
            return eventValue;
        }
    }

    /**
     * Helper class representing referrer event.
     */
    static class ReferrerEvent extends Event {
        /**
         * A referrer event sends its attributes field as the event value; eventValue is ignored
         * and no attributes are sent.
         */
        @Override
        protected String getEventValue() {
            return attributes;
        }
    }

    /**
     * Helper class representing native crash event.
     */
    static class NativeCrashEvent extends Event {
        /**
         * Only the value is sanitized; attributes stay "" as in the base class.
         */
        @Override
        protected String getEventValue() {
            return StringUtils.prepareNativeCrash(eventValue);
        }
    }

    /**
     * Parse Wi-Fi access point list in JSON to list of Attributes.
     *
     * @param string JSON
     * @return parsed Wi-Fi access point list
     */
    public static List<Attribute> parseWifiAccessPoints(String string) {
        // Always returns a list. Unparseable input gives an empty list, and a bad element is
        // dropped without affecting the others.
        List<Attribute> result;
        try {
            result = new ArrayList<Attribute>();
            JSONArray array = new JSONArray(string);
            // Each element is parsed separately, so one entry without a mac costs only that entry.
            for (int i = 0; i < array.length(); ++i) {
                try {
                    Attribute attribute = parseWifiAccessPoint(array.getJSONObject(i));
                    result.add(attribute);
                } catch (Exception e) {
                    // ignoring it, since no chance to restore
                }
            }
        } catch (Exception e) {
            result = new ArrayList<Attribute>();
        }
        return result;
    }

    /**
     * Parse single Wi-Fi access point to Attribute.
     *
     * @param jsonObject JSON
     * @return parsed Wi-Fi access point as Attribute
     * @throws JSONException if the access point has no mac
     */
    public static Attribute parseWifiAccessPoint(JSONObject jsonObject) throws JSONException {
        // A full attribute needs mac, signal_strength and ssid. If either of the other two is
        // missing or malformed, a mac-only attribute is built instead.
        Attribute result;
        try {
            final AttributeBuilder _res = Attribute.newBuilder();
            _res.setName(jsonObject.getString("mac"));
            _res.setType(jsonObject.getInt("signal_strength"));
            _res.setValue(jsonObject.getString("ssid"));
            result = _res.build();
        } catch (Exception e) {
            // trying to recover as much from data as possible
            String mac = jsonObject.getString("mac");
            // If mac itself is missing, the JSONException from the line above propagates, and
            // parseWifiAccessPoints skips the entry.
            result = Attribute.newBuilder().setName(mac).build();
        }
        return result;
    }

    /**
     * Parse JSON with Network info.
     *
     * @param values content values holding the network info JSON.
     * @return NetworkInfo object.
     */
    public static NetworkInfo parseNetworkInfo(ContentValues values) {
        // Any failure, including a missing "network_info" value or a malformed reader, returns
        // null rather than a partial NetworkInfo.
        try {
            String networkInfo = values.getAsString("network_info");
            JsonReader json = new JsonReader(networkInfo);

            NetworkInfo.CellInfo.CellInfoBuilder cellBuilder = NetworkInfo.CellInfo.newBuilder();
            // Each cell field is optional and copied only when present.
            if (json.hasValue("country_code")) cellBuilder.setCountryCode(json.getInt("country_code"));
            if (json.hasValue("net_type")) cellBuilder.setOperatorName(json.getString("net_type"));
            if (json.hasValue("operator_id")) cellBuilder.setNetworkCode(json.getInt("operator_id"));
            if (json.hasValue("lac")) cellBuilder.setLac(json.getInt("lac"));

            final NetworkInfoBuilder _res = NetworkInfo.newBuilder();
            // Only code 1 maps to Wi-Fi; 0 and every other code map to cellular.
            switch (json.getInt("conn_type")) {
                case 0:
                    _res.setConnectionType(ConnectionType.forNumber(Connectivity.ConnectionType.CONN_CELL.getCode()));
                    break;
                case 1:
                    _res.setConnectionType(ConnectionType.forNumber(Connectivity.ConnectionType.CONN_WIFI.getCode()));
                    break;
                default:
                    _res.setConnectionType(ConnectionType.forNumber(Connectivity.ConnectionType.CONN_CELL.getCode()));
            }
            _res.setCellInfo(cellBuilder.build());
            return _res.build();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Parse current timezone and time into TimingInfo object.
     *
     * @param timestamp event timestamp
     * @return TimingInfo object.
     */
    public static TimingInfo createTimeInfo(long timestamp) {
        // The offset is sent in seconds. For example, a raw offset of 10800000 ms becomes 10800.
        final TimingInfoBuilder _res = TimingInfo.newBuilder()
                .setTimestamp(timestamp);
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        TimeZone timezone = calendar.getTimeZone();
        int offset = 0;
        // For the default country "RU", the DST saving is always added to the raw offset.
        // Elsewhere the raw offset alone is used.
        if (Locale.getDefault().getCountry().equals("RU")) {
            offset = (timezone.getRawOffset() + timezone.getDSTSavings()) / 1000;
        } else {
            offset = timezone.getRawOffset() / 1000;
        }
        return _res.setVersion(offset).build();
    }

    /**
     * Parse location in JSON to Location object.
     *
     * @param locationStr location in JSON
     * @return parsed location object
     */
    public static Location parseLocation(String locationStr) {
        // Longitude and latitude are read unconditionally. Any failure while reading them or the
        // optional fields returns null, so no partial Location is produced.
        try {
            JsonReader location = new JsonReader(locationStr);
            final LocationBuilder _res = Location.newBuilder();
            _res.setLongitude(location.getDouble("lon"));
            _res.setLatitude(location.getDouble("lat"));
            if (location.hasValue("altitude")) {
                _res.setAltitude(location.getInt("altitude"));
            }
            if (location.hasValue("direction")) {
                _res.setProvider(location.getInt("direction"));
            }
            if (location.hasValue("precision")) {
                _res.setAccuracy(location.getInt("precision"));
            }
            if (location.hasValue("speed")) {
                _res.setSpeed(location.getInt("speed"));
            }
            if (location.hasValue("timestamp")) {
                _res.setTimestamp(location.getLong("timestamp"));
            }
            return _res.build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parse cell info in JSON to Session object.
     *
     * @param cellInfo cell info in JSON
     * @return parsed cell info object
     */
    public static Session parseCellInfo(String cellInfo) {
        // Both fields are optional, so valid JSON with neither still builds an empty Session. Only
        // a reader failure gives null.
        Session result;
        try {
            Session.SessionBuilder _res;
            JsonReader json = new JsonReader(cellInfo);
            _res = Session.newBuilder();
            if (json.hasValue("signal_strength")) {
                _res.setSessionId(json.getInt("signal_strength"));
            }
            if (json.hasValue("cell_id")) {
                _res.setSessionIndex(json.getInt("cell_id"));
            }
            result = _res.build();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
