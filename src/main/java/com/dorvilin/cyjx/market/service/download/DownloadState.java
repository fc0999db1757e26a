/*
 * Lifecycle states of a download task, each with a numeric code. DownloadTask.toJson writes the
 * code and fromCode reads it back. Any unknown code, including the 0 that optInt gives for a
 * missing "state" key, maps to WAITING.
 */
package com.dorvilin.cyjx.market.service.download;

public enum DownloadState {

    /**
     * Codes 1 to 9 are what toJson writes and fromCode reads, so renumbering changes how existing
     * JSON is read.
     */
    WAITING("waiting", 1), DOWNLOADING("downloading", 2), NETWORK_TO_PAUSH(
            "network_to_paush", 3), CLICK_TO_PAUSH("click_to_paush", 4),

    // 下载取消
    USER_CANCEL("user_cancel", 5), SUCCESS("success",
            6), ERROR("error",
            7), INSTALLED("installed",
                8),
    /**
     * 安装中
     */
    INSTALLING("installing",9);

    private String label;
    private int code;

    private DownloadState(String s, int code) {
        label = s;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static DownloadState fromCode(int code) {
        switch (code) {

            case 1:
                return WAITING;
            case 2:
                return DOWNLOADING;
            case 3:
                return NETWORK_TO_PAUSH;
            case 4:
                return CLICK_TO_PAUSH;
            case 5:
                return USER_CANCEL;
            case 6:
                return SUCCESS;
            case 7:
                return ERROR;
            case 8:
                return INSTALLED;
            case 9:
                return INSTALLING;
            default:
                return WAITING;

        }
    }

}
