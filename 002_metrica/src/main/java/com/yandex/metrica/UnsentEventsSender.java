/*
 * Sends only the events stored under a sentinel session id of Long.MIN_VALUE, reusing
 * ReportSender's request building and response handling. Before the normal collection it creates a
 * session row for the sentinel when events exist for it but no row does, because collectEvents
 * walks session rows. The overrides then restrict the session query to that row, read its events
 * whatever id is passed, let the sentinel through the special-id filter, and replace each event's
 * number and timestamp with 0.
 */
package com.yandex.metrica;

import android.database.Cursor;

class UnsentEventsSender extends ReportSender {
   public UnsentEventsSender(ReportStorage database, EnvironmentInfo appInfo, Session config) {
      super(database, appInfo, config);
   }

   protected long getSentinelId() {
      return Long.MIN_VALUE;
   }

   protected long getSentinelStartTime() {
      return Long.MIN_VALUE;
   }

   @Override
   protected ReportSender.EventBatch collectEvents() {
      Cursor sessionCursor = null;
      Cursor eventsCursor = null;

      try {
         eventsCursor = this.database.queryEvents(this.getSentinelId());
         sessionCursor = this.querySessions();
         // events exist for the sentinel id but no session row does yet
         if (eventsCursor != null && eventsCursor.moveToFirst() && 0 < eventsCursor.getCount() && (sessionCursor == null || !sessionCursor.moveToFirst() || 0 == sessionCursor.getCount())) {
            this.database.createSession(this.getSentinelId());
         }
      } catch (Exception e) {
      } finally {
         IoUtils.closeQuietly(eventsCursor);
         IoUtils.closeQuietly(sessionCursor);
      }

      // Any exception while checking or creating the row is swallowed, so collection still runs on
      // whatever rows exist.
      return super.collectEvents();
   }

   @Override
   protected Cursor querySessions() {
      return this.database.querySession(this.getSentinelId());
   }

   @Override
   protected Cursor queryEventsFor(long sessionId) {
      return this.database.queryEvents(this.getSentinelId());
   }

   @Override
   protected boolean isSpecialId(long sessionId) {
      return false;
   }

   @Override
   protected String getApiKey() {
      return super.getApiKey();
   }

   @Override
   protected ReportProto.Report.Event buildSession(long sessionId, ReportProto.TimingInfo sessionInfo, ReportProto.Report.Location location, ReportProto.Report.Event.EventSource.NetworkInfo connection) {
      // The sentinel start time, not the session id, becomes the event timestamp.
      return super.buildSession(this.getSentinelStartTime(), sessionInfo, location, connection);
   }

   @Override
   protected ReportProto.Report.Event.EventDetail buildEvent(int eventNumber, long timestamp, String name, ReportProto.Report.Event.EventDetail.EventType eventType, String value) {
      return super.buildEvent(0, 0L, name, eventType, value);
   }
}
