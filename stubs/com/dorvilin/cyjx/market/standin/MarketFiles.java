/*
 * Builds small, valid files entirely in memory. png writes each row as a filter byte 0 followed by
 * RGB triples, deflates the rows into an IDAT chunk, and frames the IHDR, IDAT and IEND chunks as
 * big-endian length, type, data and CRC-32. wav writes a 44-byte RIFF header followed by
 * little-endian 16-bit sine samples. apk zips the binary manifest from manifest(), the given icon
 * and a text note. manifest lays out little-endian chunks around a UTF-16 string pool, whose
 * indices the id map and the nodes refer to. An unparseable colour falls back to a fixed one, and
 * I/O errors become IllegalStateException.
 */
package com.dorvilin.cyjx.market.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the store's servers (see MarketServer): the small real files it serves,
 * made in memory from the data: PNG images, a WAV clip and APK archives (a zip holding a binary
 * AndroidManifest.xml with the package name and version; unsigned, so not installable).
 */
final class MarketFiles {

    private MarketFiles() {
    }

    /** A width x height PNG in the colour "#rrggbb", with a lighter band across its middle third. */
    static byte[] png(int width, int height, String color) {
        int rgb = parseColor(color);
        int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            boolean band = y >= height / 3 && y < height * 2 / 3;
            for (int x = 0; x < width; x++) {
                raw.write(band ? (r + 255) / 2 : r);
                raw.write(band ? (g + 255) / 2 : g);
                raw.write(band ? (b + 255) / 2 : b);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
                raw.writeTo(z);
            }
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static int parseColor(String color) {
        try {
            return Integer.parseInt(color.replace("#", ""), 16) & 0xffffff;
        } catch (RuntimeException e) {
            return 0x4a90e2;
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A mono 8 kHz 16-bit WAV of the given length holding a plain tone. */
    static byte[] wav(int millis, int hz) {
        int samples = 8000 * millis / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples * 2, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 16000, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (Math.sin(2 * Math.PI * hz * i / 8000.0) * 6000), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(v >>> (8 * i));
        }
    }

    /** An APK archive for the package: its binary manifest, the icon and a note on what it is. */
    static byte[] apk(String packageName, int versionCode, String versionName, String title, byte[] icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest(packageName, versionCode, versionName));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("res/drawable/icon.png"));
            zip.write(icon);
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/about.txt"));
            zip.write((title + " " + versionName + " (" + packageName + "), served by the stand-in market server.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static final String NS = "http://schemas.android.com/apk/res/android";

    /**
     * The binary XML form of
     * {@code <manifest xmlns:android=NS android:versionCode=.. android:versionName=.. package=..>}.
     */
    static byte[] manifest(String packageName, int versionCode, String versionName) {
        // Attribute names with resource ids come first in the pool, in the order of the id map.
        List<String> pool = new ArrayList<>();
        pool.add("versionCode");
        pool.add("versionName");
        pool.add("android");
        pool.add(NS);
        pool.add("package");
        pool.add("manifest");
        pool.add(packageName);
        pool.add(versionName);
        int[] resIds = {0x0101021b, 0x0101021c};

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // string pool, UTF-16
        ByteArrayOutputStream strings = new ByteArrayOutputStream();
        int[] offsets = new int[pool.size()];
        for (int i = 0; i < pool.size(); i++) {
            offsets[i] = strings.size();
            String s = pool.get(i);
            le(strings, s.length(), 2);
            for (char c : s.toCharArray()) {
                le(strings, c, 2);
            }
            le(strings, 0, 2);
        }
        while (strings.size() % 4 != 0) {
            strings.write(0);
        }
        int poolHeader = 28;
        int poolSize = poolHeader + 4 * pool.size() + strings.size();
        le(body, 0x0001, 2);
        le(body, poolHeader, 2);
        le(body, poolSize, 4);
        le(body, pool.size(), 4);
        le(body, 0, 4);
        le(body, 0, 4);
        le(body, poolHeader + 4 * pool.size(), 4);
        le(body, 0, 4);
        for (int offset : offsets) {
            le(body, offset, 4);
        }
        body.writeBytes(strings.toByteArray());
        // resource id map
        le(body, 0x0180, 2);
        le(body, 8, 2);
        le(body, 8 + 4 * resIds.length, 4);
        for (int id : resIds) {
            le(body, id, 4);
        }
        // start namespace
        node(body, 0x0100, 24);
        le(body, 2, 4);
        le(body, 3, 4);
        // start element with three attributes
        node(body, 0x0102, 36 + 3 * 20);
        le(body, -1, 4);
        le(body, 5, 4);
        le(body, 20, 2);
        le(body, 20, 2);
        le(body, 3, 2);
        le(body, 0, 2);
        le(body, 0, 2);
        le(body, 0, 2);
        attribute(body, 3, 0, -1, 0x10, versionCode);
        attribute(body, 3, 1, 7, 0x03, 7);
        attribute(body, -1, 4, 6, 0x03, 6);
        // end element, end namespace
        node(body, 0x0103, 24);
        le(body, -1, 4);
        le(body, 5, 4);
        node(body, 0x0101, 24);
        le(body, 2, 4);
        le(body, 3, 4);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le(out, 0x0003, 2);
        le(out, 8, 2);
        le(out, 8 + body.size(), 4);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    private static void node(ByteArrayOutputStream out, int type, int size) {
        le(out, type, 2);
        le(out, 16, 2);
        le(out, size, 4);
        le(out, 1, 4);
        le(out, -1, 4);
    }

    private static void attribute(ByteArrayOutputStream out, int ns, int name, int raw, int type, int data) {
        le(out, ns, 4);
        le(out, name, 4);
        le(out, raw, 4);
        le(out, 8, 2);
        out.write(0);
        out.write(type);
        le(out, data, 4);
    }
}
