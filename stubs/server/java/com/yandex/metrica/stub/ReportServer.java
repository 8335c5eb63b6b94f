// Stand-in for the report host: a small HTTP server on 127.0.0.1 that takes the SDK's report POSTs,
// un-gzips and parses them with ReportProto, prints each session and event and answers with the
// status it was started with (200 unless told otherwise). Used by the tests and the example.
package com.yandex.metrica.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yandex.metrica.ReportProto.Report;
import com.yandex.metrica.ReportProto.Report.Event;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.impl.session.CodedInputStream;
import com.yandex.metrica.impl.session.ExtensionRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;

public final class ReportServer {

    /** The query strings of the reports received, in order. */
    public final BlockingQueue<String> queries = new LinkedBlockingQueue<String>();
    /** The reports received, in order. */
    public final BlockingQueue<Report> reports = new LinkedBlockingQueue<Report>();

    private final HttpServer server;

    /**
     * Starts on 127.0.0.1 at the port (0: any free one), answering each report with the status.
     */
    public ReportServer(int port, final int status, final PrintStream out) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream body = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = new GZIPInputStream(body);
                }
                byte[] bytes = body.readAllBytes();
                Report report = Report.PARSER.parsePartialFrom(CodedInputStream.newInstance(bytes, 0, bytes.length),
                        ExtensionRegistry.getEmptyRegistry());
                print(out, exchange.getRequestURI().getRawQuery(), report);
                queries.add(exchange.getRequestURI().getRawQuery());
                reports.add(report);
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
    }

    /** The report host to set in the app's manifest. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static synchronized void print(PrintStream out, String query, Report report) {
        out.println("report received: " + query);
        for (Event session : report.getEventsList()) {
            out.println("  session " + session.getTimestamp() + ", locale " + session.getSource().getName()
                    + ", " + session.getSource().getNetworkInfo().getConnectionType());
            for (int i = 0; i < session.getDetailsCount(); i++) {
                EventDetail event = session.getDetails(i);
                out.println("    event " + event.getEventId() + " " + event.getType() + " at " + event.getTimestamp()
                        + " s: name \"" + event.getName() + "\", value \"" + event.getValue() + "\"");
            }
        }
        out.flush();
    }

    /**
     * Arguments: the port, and the status to answer with (200 when not given).
     */
    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(Integer.parseInt(args[0]),
                args.length > 1 ? Integer.parseInt(args[1]) : 200, System.out);
        System.out.println("report server listening at " + server.url());
    }
}
