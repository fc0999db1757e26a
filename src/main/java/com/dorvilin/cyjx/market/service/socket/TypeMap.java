/*
 * Fills a lookup from SenderType constants to SenderFactory case numbers when the class loads,
 * indexed by constant minus one.
 */
package com.dorvilin.cyjx.market.service.socket;

// Maps SenderType values to the case numbers used by SenderFactory.
final class TypeMap {
    static final int[] typeMap = new int[SenderType.values().length];

    static {
        // Each entry is guarded, so a constant missing at runtime leaves its slot at 0, which
        // SenderFactory turns into no sender.
        try {
            typeMap[SenderType.FIRST - 1] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            typeMap[SenderType.SECOND - 1] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            typeMap[SenderType.THIRD - 1] = 3;
        }
        catch (NoSuchFieldError e) {
        }
    }
}
