package com.dorvilin.cyjx.market.service.api;

/**
 * Holds the stored skin's url, style id and mode, set by callers; the byte constructor argument is
 * ignored.
 */
final class PageRecord {
    public String skinUrl;
    public int styleId;
    public int skinMode;
    final PersonalStateManager owner;

    private PageRecord(PersonalStateManager personalStateManager) {
        this.owner = personalStateManager;
    }

    PageRecord(PersonalStateManager personalStateManager, byte b) {
        this(personalStateManager);
    }
}
