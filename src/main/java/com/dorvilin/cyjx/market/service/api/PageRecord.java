package com.dorvilin.cyjx.market.service.api;

/**
 * Holds a label with an index and a total, set by callers; the byte constructor argument is
 * ignored.
 */
final class PageRecord {
    public String label;
    public int index;
    public int total;
    final PersonalStateManager owner;

    private PageRecord(PersonalStateManager personalStateManager) {
        this.owner = personalStateManager;
    }

    PageRecord(PersonalStateManager personalStateManager, byte b) {
        this(personalStateManager);
    }
}
