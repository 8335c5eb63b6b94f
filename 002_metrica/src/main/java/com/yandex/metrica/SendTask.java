/*
 * Posts one prepared body over HTTP: a subclass's send() fills in the URL, body and
 * Content-Encoding through the setters, execute() opens the connection, writes the body and stores
 * the status code, and handleResponse() then judges that code. The setters must be called from
 * send(), because execute() reads the fields right after it returns.
 */
package com.yandex.metrica;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP POST: send() prepares the URL and the request body, execute() posts them and hands the
 * answer to handleResponse().
 */
abstract class SendTask {
    private String url;
    private byte[] requestBody;
    private String contentEncoding;
    private int responseCode;

    /**
     * @return false when there is nothing to post
     */
    public abstract boolean send();

    /**
     * @return whether the answer, in getResponseCode(), was a success
     */
    public abstract boolean handleResponse();

    /**
     * @return false when nothing was posted, the post failed or the answer was not a success
     */
    boolean execute() {
        // A false send() means no connection is opened and handleResponse() is not called.
        if (!send()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Encoding", contentEncoding);
            OutputStream output = connection.getOutputStream();
            output.write(requestBody);
            // Closing the stream finishes the body before getResponseCode() waits for the answer.
            output.close();
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            // A failed connect or write returns false without calling handleResponse(), so
            // responseCode keeps its previous value.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return handleResponse();
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    int getResponseCode() {
        return responseCode;
    }
}
