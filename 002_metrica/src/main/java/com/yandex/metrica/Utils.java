/*
 * Static helpers for argument checks, class lookup, exception text and telling which of the app's
 * processes is running. The process is found by matching this pid among the running processes.
 */
package com.yandex.metrica;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Checks of arguments, classes and processes, and the text of exceptions.
 */
final class Utils {

    private Utils() {
    }

    /**
     * @throws IllegalArgumentException when the argument is null
     */
    static void checkNotNull(Object argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " should not be null");
        }
    }

    /**
     * @return whether the class can be loaded
     */
    static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class; only ClassNotFoundException is turned into
            // false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * @return the message, when given, and the exception's stack trace
     */
    static String getExceptionInfo(String message, Throwable exception) {
        StringWriter text = new StringWriter();
        if (message != null) {
            // The message goes on its own line above the stack trace; exception must not be null.
            text.append(message).append('\n');
        }
        exception.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    /**
     * @return whether this is the Metrica process, in which MetricaService runs
     */
    static boolean isMetricaProcess(Context context) {
        // Any process name ending in ":Metrica" counts, whatever comes before the colon.
        return processName(context).endsWith(":Metrica");
    }

    /**
     * @return whether this is the app's main process
     */
    static boolean isMainProcess(Context context) {
        return processName(context).equals(context.getPackageName());
    }

    private static String processName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        // When this pid is not among the running processes, neither isMetricaProcess() nor
        // isMainProcess() matches.
        return "";
    }
}
