package com.zalvedex.oneheartb.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into text for reports.
 */
public class ExceptionUtils {

    public static String getStackTraceInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
