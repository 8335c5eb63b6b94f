/*
 * Looks for native crash dumps as files in the app's native_crashes directory. Each dump's text
 * goes to Counter.reportNativeCrash, and the file is deleted only once it was read and passed on.
 * checkPending is a process-wide flag that is read and set under the class lock.
 */
package com.yandex.metrica;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Native crash dumps that a native crash handler left in the app's files, reported at the next
 * start.
 */
final class NativeCrashesHelper {

    /** Whether the dumps are still to be looked for in this process. */
    private static boolean checkPending = true;

    private NativeCrashesHelper() {
    }

    static synchronized boolean isCheckPending() {
        return checkPending;
    }

    static synchronized void setCheckPending(boolean pending) {
        checkPending = pending;
    }

    /**
     * @return whether a dump is waiting
     */
    static boolean hasDumps(Context context) {
        File[] dumps = dumps(context);
        // listFiles gives null when the directory does not exist yet, which counts as no dumps.
        return dumps != null && dumps.length > 0;
    }

    private static File[] dumps(Context context) {
        return new File(context.getFilesDir(), "native_crashes").listFiles();
    }

    /**
     * Reports each waiting dump as a native crash and removes it.
     */
    static class ReportTask implements Runnable {
        private final Context context;
        private final Counter counter;

        ReportTask(Context context, Counter counter) {
            this.context = context;
            this.counter = counter;
        }

        @Override
        public void run() {
            File[] dumps = dumps(context);
            if (dumps == null) {
                return;
            }
            for (File dump : dumps) {
                FileInputStream input = null;
                try {
                    input = new FileInputStream(dump);
                    // The whole file is read at once into an array of its size; readFully fails
                    // with an IOException if the file ends early.
                    byte[] data = new byte[(int) dump.length()];
                    new DataInputStream(input).readFully(data);
                    // Decoded as UTF-8, whatever the device's default charset.
                    counter.reportNativeCrash(new String(data, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A dump that could not be read is left in place, so a later run tries it
                    // again; finally still closes the stream first.
                    continue;
                } finally {
                    IoUtils.closeQuietly(input);
                }
                // Reached only after a successful report, and after finally has closed the stream.
                dump.delete();
            }
        }
    }
}
