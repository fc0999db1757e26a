/*
 * Collects timestamped lines in an in-memory buffer and can print them to logcat or write them to
 * a file under the app data "netlog" directory. The shared instance from getInstance only acts
 * while LogUtil reports logging enabled, while instances created directly always act. Each object
 * keeps its own buffer, directory and file name, and only the date format is shared.
 */
package com.dorvilin.cyjx.market.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 功能：Log日志记录
 */
public class WNLog {

    private static WNLog instance;

    public static WNLog getInstance() {
        if (instance == null) {
            instance = new WNLog();
        }
        return instance;
    }

    /**
     * Static, so this one formatter is used for timestamps by every instance.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String logDir;
    private String fileName;

    private StringBuffer buffer = new StringBuffer();

    public WNLog(String fileName) {
        this.fileName = fileName;
    }

    public WNLog() {

    }

    public final void append(String log) {
        // This gate is repeated in every method: the getInstance object records only while
        // LogUtil.isEnabled() is true, and any other object always records.
        if (LogUtil.isEnabled() || this != instance) {
            buffer
                    .append(DATE_FORMAT.format(Calendar.getInstance().getTime()))
                    .append("\t")
                    .append(log)
                    .append("\r\n");
        }
    }

    public final void writeToFile() {
        if (LogUtil.isEnabled() || this != instance) {
            // The directory is resolved once per object, and the "netlog" folder under the app
            // data directory is created if it is missing.
            if (logDir == null) {
                String appDataDir = AndroidUtil.getAppDataDir();
                File dir = new File(appDataDir, "netlog");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                logDir = dir.getPath();
            }

            // With no name given, the first write picks a timestamp name that uses underscores in
            // place of colons, and later writes reuse that name.
            if (fileName == null) {
                StringBuffer sb = new StringBuffer();
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                sb.append(timeFormat.format(Calendar.getInstance().getTime())).append(".log");
                fileName = sb.toString();
            }

            File file = new File(logDir, fileName);
            // The old file is deleted, so each call replaces the file with the whole buffer.
            // Writing does not empty the buffer, so repeated calls rewrite every entry collected
            // so far.
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = null;
            BufferedWriter bw = null;
            try {
                file.createNewFile();
                out = new FileOutputStream(file);
                bw = new BufferedWriter(new OutputStreamWriter(out));
                bw.write(buffer.toString());
                bw.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("WNLog", file.getAbsolutePath() + "日志写入完成");
        }
    }

    public final void print() {
        if (LogUtil.isEnabled() || this != instance) {
            Log.d("WNLog", buffer.toString());
        }
    }

    public final void clear() {
        if (LogUtil.isEnabled() || this != instance) {
            // Replacing the buffer is the only way entries are dropped.
            buffer = new StringBuffer();
        }
    }
}
