package com.yandex.metrica.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.yandex.metrica.ReportProto.Report.Attribute;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.ReportProto.Report.Event.EventSource.NetworkInfo;
import com.yandex.metrica.impl.EventTypes.EventType;
import com.yandex.metrica.impl.session.ByteString;
import com.yandex.metrica.impl.session.SharedPrefs;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventFactoryTest {

    private static EventDetail detail(EventType type) {
        return EventFactory.Event.createForType(type.getTypeId())
                .setAttributes("attributes").setEventValue("value\u0000!").setSequence(3).setTimestamp(100L)
                .buildEvent();
    }

    @Test
    public void storedEventDataGivesTheEventDetail() {
        EventDetail detail = EventFactory.Event.createForType(EventType.EVENT_TYPE_REGULAR.getTypeId())
                .setAttributes("click").setEventValue("{\"x\":1}").setSequence(7).setTimestamp(1234L)
                .setLocationJson("{\"lat\":55.7,\"lon\":37.6,\"precision\":15,\"timestamp\":99}")
                .setWifiJson("[{\"mac\":\"aa:bb\",\"signal_strength\":-50,\"ssid\":\"home\"}]")
                .setCellJson("{\"signal_strength\":-90,\"cell_id\":42}")
                .buildEvent();

        assertSame(EventDetail.EventType.EVENT_CLIENT, detail.getType());
        assertEquals(ByteString.copyFromUtf8("click"), detail.getName());
        assertEquals(ByteString.copyFromUtf8("{\"x\":1}"), detail.getValue());
        assertEquals(7L, detail.getEventId());
        assertEquals(1234L, detail.getTimestamp());
        assertEquals(55.7, detail.getLocation().getLatitude(), 0);
        assertEquals(15, detail.getLocation().getAccuracy());
        assertEquals(99L, detail.getLocation().getTimestamp());
        assertEquals(-90, detail.getContext().getSession().getSessionId());
        assertEquals(42, detail.getContext().getSession().getSessionIndex());
        assertEquals(ByteString.copyFromUtf8("home"), detail.getContext().getAttributes(0).getValue());
    }

    @Test
    public void eachTypeGetsItsSubclassRules() {
        EventDetail referrer = detail(EventType.EVENT_TYPE_REFERRER);
        assertSame(EventDetail.EventType.EVENT_REFERRER, referrer.getType());
        assertEquals(ByteString.copyFromUtf8("attributes"), referrer.getValue());
        assertEquals(ByteString.copyFromUtf8(""), referrer.getName());

        EventDetail crash = detail(EventType.EVENT_TYPE_NATIVE_CRASH);
        assertSame(EventDetail.EventType.EVENT_CRASH, crash.getType());
        assertEquals(ByteString.copyFromUtf8("value!"), crash.getValue());
        assertEquals(ByteString.copyFromUtf8(""), crash.getName());

        EventDetail init = detail(EventType.EVENT_TYPE_INIT);
        assertSame(EventDetail.EventType.EVENT_INIT, init.getType());
        assertEquals(ByteString.copyFromUtf8(""), init.getValue());

        EventFactory.Event unknown = EventFactory.Event.createForType(999);
        assertSame(EventFactory.Event.class, unknown.getClass());
        assertNull(unknown.getEventType());
    }

    @Test
    public void wifiEntriesKeepTheirMacAndNeedOne() {
        List<Attribute> wifi = EventFactory.parseWifiAccessPoints(
                "[{\"mac\":\"aa\",\"ssid\":\"no signal\"},{\"ssid\":\"no mac\",\"signal_strength\":1},{\"mac\":\"bb\"}]");
        assertEquals(2, wifi.size());
        assertEquals(ByteString.copyFromUtf8("aa"), wifi.get(0).getName());
        assertEquals(ByteString.copyFromUtf8(""), wifi.get(0).getValue());
        assertEquals(ByteString.copyFromUtf8("bb"), wifi.get(1).getName());
        assertEquals(0, EventFactory.parseWifiAccessPoints("not json").size());
    }

    @Test
    public void malformedJsonGivesNullAndConnectionTypesMap() {
        assertNull(EventFactory.parseLocation("{\"lat\":1}"));
        assertNull(EventFactory.parseLocation("{"));
        ContentValues values = new ContentValues();
        values.put("network_info", "{");
        assertNull(EventFactory.parseNetworkInfo(values));

        values.put("network_info", "{\"conn_type\":1,\"lac\":12,\"operator_id\":2}");
        NetworkInfo wifi = EventFactory.parseNetworkInfo(values);
        assertSame(NetworkInfo.ConnectionType.CONN_WIFI, wifi.getConnectionType());
        assertEquals(12, wifi.getCellInfo().getLac());
        assertEquals(2, wifi.getCellInfo().getNetworkCode());
        values.put("network_info", "{\"conn_type\":5}");
        assertSame(NetworkInfo.ConnectionType.CONN_CELL, EventFactory.parseNetworkInfo(values).getConnectionType());
    }

    @Test
    public void timingOffsetIsInSeconds() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
            Locale.setDefault(Locale.US);
            assertEquals(10800, EventFactory.createTimeInfo(5L).getVersion());
            assertEquals(5L, EventFactory.createTimeInfo(5L).getTimestamp());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void savedReferrerIsInThePreferencesCounterReads() {
        Context context = RuntimeEnvironment.getApplication();
        ReferrerStorage.getInstance().saveReferrer(context, "utm_source=test");
        assertEquals("utm_source=test", SharedPrefs.getPreferences(context, "_referrerpreferences")
                .getString("PREF_KEY_REFERRER", null));

        // A later run finds the referrer an earlier one saved.
        ReferrerStorage.getInstance().clearReferrer(context);
        SharedPrefs.getPreferences(context, "_referrerpreferences").edit()
                .putString("PREF_KEY_REFERRER", "utm_source=earlier").commit();
        ReferrerStorage.getInstance().loadReferrer(context);
        assertTrue(ReferrerStorage.getInstance().hasReferrer());
        assertEquals("utm_source=earlier", ReferrerStorage.getInstance().getReferrer());
    }
}
