/*
 * Lists the stages of a download notification with numeric codes; DownloadNotifier compares the
 * codes to decide whether progress updates still apply.
 */
package com.dorvilin.cyjx.market.service.download;

enum DownloadState2 {
	BEGIN("begin",1),
	PROCESS("process",2),
	PAUSH("paush",3), 
	FAIL("fail",4),
	DOWNLOADED("downloaded",5),
	INSTALLED("installed",6);
	// 定义私有变量
    private String description;

    // 构造函数，枚举类型只能为私有
    private DownloadState2(String description,int code) {
    	this.code=code;
        this.description = description;
    }
    int code;
}
