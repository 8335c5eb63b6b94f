/*
 * Builds and uploads a gzip-compressed report of stored sessions and their events, then prunes the
 * rows the server answered for. send checks that reporting is allowed and a host is set, builds
 * the request URL from app and device fields, and calls collectEvents, which walks session rows
 * and calls buildSession per session, which calls buildEvent per stored event row. All three add
 * to the shared totalSize counter, and both loops stop once it reaches 260096. send fills report,
 * sessionIds and lastRowIds, which handleResponse then reads, so handleResponse relies on a prior
 * send that returned true.
 */
package com.yandex.metrica;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.yandex.metrica.impl.EventTypes;
import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

class ReportSender extends SendTask {
   /**
    * Running size estimate for the report being built, reset to 0 by each send. It counts the
    * timing, location and network parts and each event detail, not the fully nested message.
    */
   int totalSize = 0;
   ReportStorage database;
   EnvironmentInfo appInfo;
   Session session;
   /**
    * Session ids in the order of the report's events, taken from the batch in send; entry i pairs
    * with lastRowIds entry i.
    */
   List<Long> sessionIds;
   // The rowid of the last stored event each session of the report was built from, or null.
   List<Long> lastRowIds = new ArrayList();
   /**
    * Report built by the last successful send; handleResponse walks its events list.
    */
   ReportProto.Report report;

   public ReportSender(ReportStorage database, EnvironmentInfo appInfo, Session session) {
      this.database = database;
      this.appInfo = appInfo;
      this.session = session;
   }

   @Override
   public boolean send() {
      // send returns false, and so no request body is prepared, when reporting is disabled, the
      // host is empty, there is nothing to send, or any step throws.
      if (!this.appInfo.canSendReports()) {
         return false;
      } else {
         StringBuilder url = new StringBuilder(this.appInfo.getReportHost());
         if (StringUtils.isEmpty(this.appInfo.getReportHost())) {
            return false;
         } else {
            try {
               // Clears state from an earlier attempt so handleResponse never pairs this report
               // with stale session ids or row ids; buildSession refills lastRowIds.
               this.report = null;
               this.sessionIds = null;
               this.lastRowIds.clear();
               this.totalSize = 0;
               // The host string is used as a prefix, so "report?" follows its last character
               // directly; values are appended as returned, without encoding.
               url.append("report?").append("uuid=").append(this.appInfo.getUuid()).append("&app_platform=").append(this.appInfo.getAppPlatform()).append("&analytics_sdk_version=").append(this.appInfo.getAnalyticsSdkVersion()).append("&app_version_name=").append(this.appInfo.getAppVersionName()).append("&code_version=").append(this.appInfo.getCodeVersion()).append("&api_key=").append(this.getApiKey()).append("&deviceid=").append(this.appInfo.getDeviceId()).append("&model=").append(this.appInfo.getModel()).append("&manufacturer=").append(this.appInfo.getManufacturer()).append("&os_version=").append(this.appInfo.getOsVersion()).append("&screen_width=").append(this.appInfo.getScreenWidth()).append("&screen_height=").append(this.appInfo.getScreenHeight()).append("&screen_dpi=").append(this.appInfo.getScreenDpi()).append("&scalefactor=").append(this.appInfo.getScaleFactor()).append("&locale=").append(this.appInfo.getLocale()).append("&app_id=").append(this.session.getAppId()).append("&ver=").append(this.appInfo.getVersion()).append("&is_rooted=").append(this.appInfo.isRooted()).append("&device_type=").append(this.appInfo.getDeviceType());
               this.setUrl(url.toString());
               ReportSender.EventBatch batch = this.collectEvents();
               if (batch.events.isEmpty()) {
                  return false;
               } else {
                  this.sessionIds = batch.sessionIds;
                  // The report's own timing info uses the current time in seconds, while each
                  // session's timing uses its stored start_time.
                  this.report = ReportProto.Report.newBuilder().setTimingInfo(buildTimeInfo(System.currentTimeMillis() / 1000L)).addAllEvents(batch.events).build();
                  byte[] data = this.report.toByteArray();
                  ByteArrayOutputStream byteArrayOutputStream = null;
                  GZIPOutputStream gzipStream = null;

                  try {
                     byteArrayOutputStream = new ByteArrayOutputStream();
                     gzipStream = new GZIPOutputStream(byteArrayOutputStream);
                     gzipStream.write(data, 0, data.length);
                     // finish writes the remaining compressed data and the gzip trailer into the
                     // byte stream; reading toByteArray before it would give an incomplete body.
                     gzipStream.finish();
                     this.setRequestBody(byteArrayOutputStream.toByteArray());
                     // The content encoding is set together with the body so the two match; the
                     // fallback below pairs the raw bytes with identity.
                     this.setContentEncoding("gzip");
                  } catch (Exception e) {
                     // compression failed, send the report uncompressed
                     this.setRequestBody(data);
                     this.setContentEncoding("identity");
                  } finally {
                     IoUtils.closeQuietly(byteArrayOutputStream);
                     IoUtils.closeQuietly(gzipStream);
                  }

                  return true;
               }
            } catch (Exception e) {
               return false;
            }
         }
      }
   }

   @Override
   public boolean handleResponse() {
      // Only 200 counts as success; 400 still clears the sent rows, but the method returns false.
      // Any other code leaves every row in place for a later send.
      boolean result = this.getResponseCode() == 200;
      boolean discardEvents = this.getResponseCode() == 400;
      // the sent events are also removed when the server answers 400
      if (result || discardEvents) {
         // Session i of the report matches sessionIds i, because collectEvents appends to both lists
         // together.
         List<ReportProto.Report.Event> items = this.report.getEventsList();

         for(int i = 0; i < items.size(); ++i) {
            long sessionId = this.sessionIds.get(i);
            // Passes the last row id buildSession read for this session, so the removal is bounded
            // by what the report covered.
            this.database.removeEvents(sessionId, this.lastRowIds.get(i));
            Cursor allEvents = null;

            try {
               allEvents = this.database.queryEvents(sessionId);
               boolean noOtherEvents = allEvents == null || 0 == allEvents.getCount();
               boolean isCurrentSession = sessionId == this.session.getSessionId();
               // The session row is dropped only when no events remain and it is not the session
               // currently in use, so the live session keeps its row for future events.
               if (!isCurrentSession && noOtherEvents) {
                  this.database.deleteSession(sessionId);
               }
            } finally {
               IoUtils.closeQuietly(allEvents);
            }
         }
      }

      return result;
   }

   /**
    * Reads session rows in cursor order and builds one report event per session, skipping the ids
    * rejected by isSpecialId. The cursor is closed in finally even when a row throws.
    */
   protected ReportSender.EventBatch collectEvents() {
      List<ReportProto.Report.Event> events = new ArrayList();
      List<Long> ids = new ArrayList();
      Cursor sessionsCursor = null;

      try {
         sessionsCursor = this.querySessions();
         if (sessionsCursor != null && sessionsCursor.moveToFirst()) {
            // One ContentValues object is reused for every row; cursorRowToContentValues writes
            // the current row's columns into it.
            ContentValues next = new ContentValues();

            do {
               DatabaseUtils.cursorRowToContentValues(sessionsCursor, next);
               long sessionId = next.getAsLong("id");
               if (!this.isSpecialId(sessionId)) {
                  ReportProto.TimingInfo sessionInfo = buildTimeInfo(next.getAsInteger("start_time"));
                  // Each part counted here is measured before it is nested in the event, so
                  // totalSize is an estimate of the final size.
                  this.totalSize += sessionInfo.getSerializedSize();
                  ReportProto.Report.Location location = null;
                  // Location is attached only when lat is stored, and its size counts toward the
                  // limit.
                  if (next.getAsDouble("lat") != null) {
                     double lat = next.getAsDouble("lat");
                     double lon = next.getAsDouble("lon");
                     location = ReportProto.Report.Location.newBuilder().setLatitude(lat).setLongitude(lon).build();
                     this.totalSize += location.getSerializedSize();
                  }

                  ReportProto.Report.Event.EventSource.NetworkInfo connectionInfo = null;
                  if (next.get("connection_type") != null) {
                     // A stored connection type of 1 stays 1 and any other value becomes 0; for
                     // example, 2 maps to 0.
                     int connectionType = next.getAsInteger("connection_type") == 1 ? 1 : 0;
                     String networkType = next.getAsString("network_type");
                     // Missing cell fields default to 0.
                     int countryCode = next.getAsInteger("country_code") != null ? next.getAsInteger("country_code") : 0;
                     int operatorId = next.getAsInteger("operator_id") != null ? next.getAsInteger("operator_id") : 0;
                     int cellId = next.getAsInteger("cell_id") != null ? next.getAsInteger("cell_id") : 0;
                     int lac = next.getAsInteger("lac") != null ? next.getAsInteger("lac") : 0;
                     SharedPreferences mobileNetworkPreferences = SharedPrefs.getPreferences(this.session.getContext(), "_phonepreferences");
                     // Signal strength is not stored per session; the value saved in the
                     // _phonepreferences preferences at send time is used, or 0 when absent.
                     int signalStrength = mobileNetworkPreferences.getInt("signalStrength", 0);
                     connectionInfo = ReportProto.Report.Event.EventSource.NetworkInfo.newBuilder().setConnectionType(ReportProto.Report.Event.EventSource.NetworkInfo.ConnectionType.forNumber(connectionType)).setCellInfo(ReportProto.Report.Event.EventSource.NetworkInfo.CellInfo.newBuilder().setOperatorName(networkType).setCountryCode(countryCode).setNetworkCode(operatorId).setCellId(cellId).setLac(lac).setSignalStrength(signalStrength).build()).build();
                     this.totalSize += connectionInfo.getSerializedSize();
                  }

                  // The id is recorded just before buildSession runs, and buildSession appends the
                  // matching lastRowIds entry, keeping events, ids and row ids aligned by index.
                  ids.add(sessionId);
                  ReportProto.Report.Event session = this.buildSession(sessionId, sessionInfo, location, connectionInfo);
                  events.add(session);
               }
            // stop once the batch reaches the size limit
            } while(sessionsCursor.moveToNext() && this.totalSize < 260096);
         }
      } finally {
         IoUtils.closeQuietly(sessionsCursor);
      }

      return new ReportSender.EventBatch(events, ids);
   }

   /**
    * Adds the session's events in cursor order. The shared totalSize limit can stop this loop
    * early; only the rows read here, added or skipped, are removed after a 200 or 400, so the rest
    * wait for a later report.
    */
   protected ReportProto.Report.Event buildSession(long sessionId, ReportProto.TimingInfo sessionInfo, ReportProto.Report.Location location, ReportProto.Report.Event.EventSource.NetworkInfo connection) {
      ReportProto.Report.Event.EventBuilder eventItemBuilder = ReportProto.Report.Event.newBuilder();
      // The event timestamp is the session id itself, not a clock value.
      eventItemBuilder.setTimestamp(sessionId);
      ReportProto.Report.Event.EventSource.EventSourceBuilder sessionBuilder = ReportProto.Report.Event.EventSource.newBuilder();
      sessionBuilder.setTimingInfo(sessionInfo);
      // The source name is filled with the locale string from appInfo.
      sessionBuilder.setName(this.appInfo.getLocale());
      if (location != null) {
         sessionBuilder.setLocation(location);
      }

      if (connection != null) {
         sessionBuilder.setNetworkInfo(connection);
      }

      eventItemBuilder.setSource(sessionBuilder.build());
      Cursor eventsCursor = null;
      // Stays null when the session has no event rows, and that null is still appended to
      // lastRowIds.
      Long lastRowId = null;

      try {
         eventsCursor = this.queryEventsFor(sessionId);
         if (eventsCursor != null && eventsCursor.moveToFirst()) {
            ContentValues next = new ContentValues();

            do {
               DatabaseUtils.cursorRowToContentValues(eventsCursor, next);
               // Updated for every row read, including rows whose type the switch ignores, so it
               // ends as the id of the last row read.
               lastRowId = next.getAsLong("rowid");
               String name = next.getAsString("name");
               String data = next.getAsString("value");
               Integer number = next.getAsInteger("number");
               Long timestamp = next.getAsLong("time");
               int eventTypeId = next.getAsInteger("type");
               EventTypes.EventType eventType = EventTypes.EventType.fromTypeId(eventTypeId);
               // Init, activity start and alive send an empty name and value; referrer and
               // unhandled exceptions send the name column as the value; native crashes send the
               // value after prepareNativeCrash. Types not listed add nothing.
               switch(eventType) {
               case EVENT_TYPE_INIT:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, "", ReportProto.Report.Event.EventDetail.EventType.EVENT_INIT, ""));
                  break;
               case EVENT_TYPE_REGULAR:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, name, ReportProto.Report.Event.EventDetail.EventType.EVENT_CLIENT, data));
                  break;
               case EVENT_TYPE_REFERRER:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, "", ReportProto.Report.Event.EventDetail.EventType.EVENT_REFERRER, name));
                  break;
               case EVENT_TYPE_ACTIVITY_START:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, "", ReportProto.Report.Event.EventDetail.EventType.EVENT_START, ""));
                  break;
               case EVENT_TYPE_ALIVE:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, "", ReportProto.Report.Event.EventDetail.EventType.EVENT_ALIVE, ""));
                  break;
               case EVENT_TYPE_EXCEPTION_UNHANDLED:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, "", ReportProto.Report.Event.EventDetail.EventType.EVENT_CRASH, name));
                  break;
               case EVENT_TYPE_NATIVE_CRASH:
                  data = StringUtils.prepareNativeCrash(data);
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, "", ReportProto.Report.Event.EventDetail.EventType.EVENT_CRASH, data));
                  break;
               case EVENT_TYPE_EXCEPTION_USER:
                  eventItemBuilder.addDetails(buildEvent(number, timestamp, name, ReportProto.Report.Event.EventDetail.EventType.EVENT_ERROR, data));
                  break;
               default:
                  break;
               }
            } while(eventsCursor.moveToNext() && this.totalSize < 260096);
         }
      } finally {
         IoUtils.closeQuietly(eventsCursor);
      }

      // Appended once per call, matching the sessionIds entry collectEvents added just before.
      this.lastRowIds.add(lastRowId);
      return eventItemBuilder.build();
   }

   protected ReportProto.Report.Event.EventDetail buildEvent(int eventNumber, long timestamp, String name, ReportProto.Report.Event.EventDetail.EventType eventType, String value) {
      ReportProto.Report.Event.EventDetail item = ReportProto.Report.Event.EventDetail.newBuilder().setEventId(eventNumber).setTimestamp(timestamp).setName(name).setType(eventType).setValue(value).build();
      // The size check in the loops runs after this addition, so a batch can pass the limit by one
      // item; for example, 260000 plus a 200-byte detail gives 260200 before the loop stops.
      this.totalSize += item.getSerializedSize();
      return item;
   }

   /**
    * The version field holds the zone offset in seconds: a raw offset of 10800000 ms gives 10800,
    * and under the RU locale a 3600000 ms DST saving would make it 14400.
    */
   private static ReportProto.TimingInfo buildTimeInfo(long timestamp) {
      ReportProto.TimingInfo.TimingInfoBuilder builder = ReportProto.TimingInfo.newBuilder();
      builder.setTimestamp(timestamp);
      GregorianCalendar calendar = (GregorianCalendar)GregorianCalendar.getInstance();
      TimeZone timeZone = calendar.getTimeZone();
      // for the RU locale the DST savings are always added to the offset
      if (Locale.getDefault().getCountry().equals("RU")) {
         builder.setVersion((timeZone.getRawOffset() + timeZone.getDSTSavings()) / 1000);
      } else {
         builder.setVersion(timeZone.getRawOffset() / 1000);
      }

      return builder.build();
   }

   protected String getApiKey() {
      return this.appInfo.getApiKey();
   }

   /**
    * This method, queryEventsFor and isSpecialId are hooks that UnsentEventsSender replaces to
    * target its sentinel session.
    */
   protected Cursor querySessions() {
      return this.database.querySessions();
   }

   protected Cursor queryEventsFor(long sessionId) {
      return this.database.queryEvents(sessionId);
   }

   protected boolean isSpecialId(long sessionId) {
      // Ids -1 and -2 return true and are skipped by collectEvents; the non-short-circuit |
      // evaluates both comparisons.
      return -1L == sessionId | -2L == sessionId;
   }

   /**
    * Pairs the built events with their session ids; index i of one list belongs to index i of the
    * other.
    */
   static final class EventBatch {
      List<ReportProto.Report.Event> events;
      List<Long> sessionIds;

      EventBatch() {
         this.events = new ArrayList();
         this.sessionIds = new ArrayList();
      }

      EventBatch(List<ReportProto.Report.Event> events, List<Long> sessionIds) {
         this.events = events;
         this.sessionIds = sessionIds;
      }
   }
}
