/*
 * Tests the report message classes. A report with every nested message set survives serialization
 * and reads back through both the parser and a builder. Building refuses a missing required field,
 * and adding a list with a null element throws without adding anything. report() builds the
 * fixture and assertSameReport checks fields of the read copy. Text fields come back as
 * ByteString, so they are compared with copyFromUtf8 of the strings written.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yandex.metrica.ReportProto.Report;
import com.yandex.metrica.ReportProto.Report.Attribute;
import com.yandex.metrica.ReportProto.Report.Context2;
import com.yandex.metrica.ReportProto.Report.Event;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.ReportProto.Report.Event.EventSource;
import com.yandex.metrica.ReportProto.Report.Event.EventSource.NetworkInfo;
import com.yandex.metrica.ReportProto.TimingInfo;
import com.yandex.metrica.impl.session.ByteString;
import com.yandex.metrica.impl.session.CodedInputStream;
import com.yandex.metrica.impl.session.ExtensionRegistry;
import com.yandex.metrica.impl.session.UninitializedMessageException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReportProtoTest {

    /**
     * Every TimingInfo gets the same version, so only the timestamp tells the report's timing from
     * the event source's.
     */
    private static TimingInfo time(long timestamp) {
        return TimingInfo.newBuilder().setTimestamp(timestamp).setVersion(10800).build();
    }

    /**
     * Not private, so other tests in the package can call it; the single event object is added
     * twice, giving a two-element list.
     */
    static Report report() {
        EventDetail detail = EventDetail.newBuilder()
                .setEventId(3).setTimestamp(1500L).setType(EventDetail.EventType.EVENT_CLIENT)
                .setName("click").setValue("{\"a\":1}")
                .setLocation(Report.Location.newBuilder().setLatitude(55.75).setLongitude(37.62)
                        .setAccuracy(20).setProvider(2).build())
                .setContext(Context2.newBuilder()
                        .setSession(Report.Session.newBuilder().setSessionId(-70).setSessionIndex(5).build())
                        .addAllAttributes(Arrays.asList(
                                Attribute.newBuilder().setName("00:11:22:33:44:55").setType(-60).setValue("home").build()))
                        .build())
                .build();
        EventSource source = EventSource.newBuilder()
                .setTimingInfo(time(1000L)).setName("ru_RU")
                .setNetworkInfo(NetworkInfo.newBuilder()
                        .setConnectionType(NetworkInfo.ConnectionType.CONN_WIFI)
                        .setCellInfo(NetworkInfo.CellInfo.newBuilder().setOperatorName("LTE")
                                .setCountryCode(250).setNetworkCode(99).setSignalStrength(-80).build())
                        .build())
                .build();
        Event event = Event.newBuilder().setTimestamp(1000L).setSource(source).addDetails(detail).build();
        return Report.newBuilder()
                .setTimingInfo(time(2000L))
                .addAllEvents(Arrays.asList(event, event))
                .setAppInfo(Report.AppInfo.newBuilder().setPackageName("com.example").setIsRooted(true).build())
                .build();
    }

    /**
     * Checks the second event, which exists only if both repeated entries were read; negative
     * values such as -70, -60 and -80 must come back unchanged.
     */
    private static void assertSameReport(Report read) {
        assertEquals(2000L, read.getTimingInfo().getTimestamp());
        assertEquals(10800, read.getTimingInfo().getVersion());
        assertEquals(2, read.getEventsCount());
        Event event = read.getEvents(1);
        assertEquals(1000L, event.getSource().getTimingInfo().getTimestamp());
        assertEquals(ByteString.copyFromUtf8("ru_RU"), event.getSource().getName());
        NetworkInfo network = event.getSource().getNetworkInfo();
        assertEquals(NetworkInfo.ConnectionType.CONN_WIFI, network.getConnectionType());
        assertEquals(ByteString.copyFromUtf8("LTE"), network.getCellInfo().getOperatorName());
        assertEquals(250, network.getCellInfo().getCountryCode());
        assertEquals(-80, network.getCellInfo().getSignalStrength());
        EventDetail detail = event.getDetails(0);
        assertEquals(3L, detail.getEventId());
        assertEquals(EventDetail.EventType.EVENT_CLIENT, detail.getType());
        assertEquals(ByteString.copyFromUtf8("click"), detail.getName());
        assertEquals(ByteString.copyFromUtf8("{\"a\":1}"), detail.getValue());
        // A delta of 0 demands exactly the double that was written.
        assertEquals(37.62, detail.getLocation().getLongitude(), 0);
        assertEquals(2, detail.getLocation().getProvider());
        assertEquals(-70, detail.getContext().getSession().getSessionId());
        Attribute wifi = detail.getContext().getAttributes(0);
        assertEquals(ByteString.copyFromUtf8("00:11:22:33:44:55"), wifi.getName());
        assertEquals(-60, wifi.getType());
        assertEquals(ByteString.copyFromUtf8("home"), wifi.getValue());
        assertTrue(read.getAppInfo().getIsRooted());
        assertEquals(ByteString.copyFromUtf8("com.example"), read.getAppInfo().getPackageName());
    }

    @Test
    public void reportReadsBackWithTheParserAndWithABuilder() throws Exception {
        // toByteArray must produce exactly getSerializedSize bytes; the size comes from a second
        // report() call, so building the fixture twice must give the same size.
        byte[] bytes = report().toByteArray();
        assertEquals(report().getSerializedSize(), bytes.length);

        // Reads once through the message parser with an empty extension registry, and once by
        // merging the bytes into a fresh builder; both results must pass the same checks.
        assertSameReport(Report.PARSER.parsePartialFrom(CodedInputStream.newInstance(bytes, 0, bytes.length),
                ExtensionRegistry.getEmptyRegistry()));
        Report.ReportBuilder builder = Report.newBuilder();
        builder.mergeFrom(bytes);
        assertSameReport(builder.build());
    }

    @Test
    public void buildRefusesAMissingRequiredField() {
        // A TimingInfo with only its timestamp set must be refused, so reaching fail() means the
        // version was not treated as required.
        try {
            TimingInfo.newBuilder().setTimestamp(1L).build();
            fail();
        } catch (UninitializedMessageException expected) {
        }
        // A report is initialized only when its events are.
        try {
            // buildPartial lets the event lack its required fields; the report sets its timing
            // info, so the failure comes from the nested event.
            Report.newBuilder().setTimingInfo(time(1L))
                    .addAllEvents(Arrays.asList(Event.newBuilder().setTimestamp(1L).buildPartial())).build();
            fail();
        } catch (UninitializedMessageException expected) {
        }
    }

    @Test
    public void aNullElementLeavesTheListUnchanged() {
        // The valid element comes before the null, so the final count of 0 shows the call adds
        // nothing rather than adding elements one by one until the null.
        List<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(Attribute.newBuilder().setName("a").build());
        attributes.add(null);
        Context2.ContextBuilder builder = Context2.newBuilder();
        try {
            builder.addAllAttributes(attributes);
            fail();
        } catch (NullPointerException expected) {
        }
        // build() still succeeds after the exception, so the builder is left usable.
        assertEquals(0, builder.build().getAttributesCount());
    }
}
