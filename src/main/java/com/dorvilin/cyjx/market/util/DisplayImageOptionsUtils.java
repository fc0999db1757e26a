package com.dorvilin.cyjx.market.util;

import android.graphics.Bitmap;

import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

/**
 * Each getter builds its options once and then returns the same object. A and B differ only in
 * resource id. C and E skip the two boolean calls that A, B and F make.
 */
public class DisplayImageOptionsUtils {

	private static DisplayImageOptionsUtils instance;
	private d_2 optionsA = null;
	private d_2 optionsB = null;
	private d_2 optionsC = null;
	private d_2 optionsD = null;
	private d_2 optionsE = null;
    private d_2 optionsF = null;
	private DisplayImageOptionsUtils(){
	}

	public static DisplayImageOptionsUtils getInstance() {
		if (instance == null) {
			synchronized (DisplayImageOptionsUtils.class) {
				if (instance == null) {
					instance = new DisplayImageOptionsUtils();
				}
			}
		}
		return instance;
	}
	
	public final d_2 getOptionsA() {
		if(optionsA == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsA == null) {
			optionsA = new e_2().a(2130837571).b(2130837571).c(2130837571).a(true).b(true).a(Bitmap.Config.RGB_565).d(e.d).a();
				}
			}
		}
		return optionsA;
	}
	
	public final d_2 getOptionsB() {
		if(optionsB == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsB == null) {
			optionsB = new e_2().a(2130837874).b(2130837874).c(2130837874).a(true).b(true).a(Bitmap.Config.RGB_565).d(e.d).a();
				}
			}
		}
		return optionsB;
	}
	
	/**
	 * This getter caches its result in optionsD.
	 */
	public final d_2 getOptionsC() {
		if(optionsD == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsD == null) {
			optionsD = new e_2().a(2130837924).b(2130837924).c(2130837924).a(Bitmap.Config.RGB_565).d(e.d).a();
				}
			}
		}
		return optionsD;
	}
	
	public final d_2 getOptionsE() {
		if(optionsE == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsE == null) {
			optionsE = new e_2().a(2131689625).b(2131689625).c(2131689625).a(Bitmap.Config.RGB_565).d(e.d).a();
				}
			}
		}
		return optionsE;
	}
	
	public final d_2 getOptionsF() {
		if(optionsF == null){
			synchronized (DisplayImageOptionsUtils.class) {
				if (optionsF == null) {
			optionsF = new e_2().a(2131689625).b(2131689625).c(2131689625).a(true).b(true).a(Bitmap.Config.RGB_565).d(e.d).a();
				}
			}
		}
		return optionsF;
	}
}
