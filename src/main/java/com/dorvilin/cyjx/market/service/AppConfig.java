package com.dorvilin.cyjx.market.service;

import android.widget.Toast;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

import java.util.Arrays;
import java.util.List;

/**
 * Process-wide settings and state. HYApplication fills the version and the manifest flags at start;
 * the channel fields hold what UDPUtil discovers and RegisterHelper stores: channelExtra/channelRes
 * the business server, channelUrl/channelCount the report server, channelImage/channelId the push
 * server, channelKey the register id, channelName the device password, channelType 1 on Wi-Fi.
 */
public final class AppConfig {
	public static String VERSION_NAME = "";
	public static int VERSION_CODE;

	public static String DEFAULT_CHANNEL = "";
	/** Channels the self-update asks for under their own name. */
	public static final List<String> CHANNEL_LIST = Arrays.asList("DorviLin-Android-Release", "DorviLin-Android-Alpha");

	public static boolean debugEnabled;
	public static boolean releaseEnabled;
	public static boolean notifyEnabled;
	public static boolean forceUpdateEnabled;
	public static boolean autoUpdateEnabled;
	/** One day, scaled by the manifest's NOTIC_EXPIEX. */
	public static long CACHE_EXPIRE_MILLIS = 24L * 60 * 60 * 1000;

	public static String channelExtra;
	public static int channelRes;
	public static String channelUrl;
	public static int channelCount;
	public static String channelImage;
	public static int channelId;
	public static String channelKey = "";
	public static String channelName = "";
	public static int channelType;
	public static String channelDesc;

	/** The servers: UDP discovery, what NetworkChecker tries, the HTTP base; set from MARKET_* meta-data. */
	public static String discoveryHost = "a5.market.example";
	public static int discoveryPort = 6502;
	public static String checkDns = "114.114.114.114";
	public static String checkHost = "net-detect.market.example";
	public static String checkAddress = "203.0.113.155";
	public static String httpBase;

	/** httpBase when the manifest sets one, else the fixed base the caller names. */
	public static String http(String fixedBase) {
		return httpBase == null || httpBase.length() == 0 ? fixedBase : httpBase;
	}

	/** The dialog MyDialogActivity shows next, and the one toast ToastUtils reuses. */
	public static DialogImp dialog;
	public static Toast toast;

	public static final int[] ICON_RES_IDS = { R.drawable.defaulticon_01, R.drawable.defaulticon_02, R.drawable.defaulticon_03,
			R.drawable.defaulticon_04, R.drawable.defaulticon_05, R.drawable.defaulticon_06 };
	public static final String[] TAG_COLORS = { "#f26d5f", "#f5a623", "#7ed321", "#4a90e2", "#9b59b6", "#50c8c6", "#e86aa6" };
}
