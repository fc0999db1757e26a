/*
 * Lazily creates one instance that loads emoji definitions from the "hy_expression" asset into an
 * ordered list and a key-to-drawable map. Each line holds a comma-separated image file name and a
 * text key; the name, minus its extension, is resolved to a drawable id in this package.
 * replaceEmoji scans text for bracketed tokens and overlays scaled image spans for known keys.
 * createImageText instead covers an entire string with one image.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.dorvilin.cyjx.market.service.model.ChatExpression;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtils {

	private static ExpressionUtils instance = null;
	
	public HashMap<String, Integer> emojiMap = new HashMap<String, Integer>();

	public List<ChatExpression> expressions = new ArrayList<ChatExpression>();

	private ExpressionUtils() {
		Context cxt = UIUtils.getContext();
		loadExpressions(cxt);
	}

	/**
	 * The first call loads the asset through UIUtils' context, so that context must already be
	 * available.
	 */
	public static ExpressionUtils getInstance() {
		if (instance == null) {
			instance = new ExpressionUtils();
		}
		return instance;
	}

	/**
	 * Returns the raw lines, or null if the asset can't be read; no parsing happens here.
	 */
	private static List<String> readExpressionLines(Context cxt) {
		List<String> shoesURLs = null;
		BufferedReader br = null;
		try {
			shoesURLs = new ArrayList<String>();
			InputStream is = cxt.getResources().getAssets()
					.open("hy_expression");
			br = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String lines;

			while ((lines = br.readLine()) != null) {
				shoesURLs.add(lines);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// A null result makes lines.size() throw in loadExpressions; that exception is caught
			// there, leaving no expressions loaded.
			shoesURLs = null;
		} finally {
			// Closing the reader also closes the underlying asset stream.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return shoesURLs;
	}

	private void loadExpressions(Context context) {
		expressions.clear();
		List<String> lines = readExpressionLines(context);
		try {
			for (int i = 0; i < lines.size(); i++) {
				String [] defs = lines.get(i).split(",");
				// For the line "e_smile.png,[smile]", res becomes "e_smile" and the key is
				// "[smile]". A field with no "." throws here and ends loading, but entries already
				// added are kept.
				String res = defs[0].substring(0, defs[0].lastIndexOf(".")).trim();
				// getIdentifier returns 0 when no such drawable exists, so those lines are
				// skipped.
				int id = context.getResources().getIdentifier(res, "drawable", "com.dorvilin.cyjx.market");
				if (id != 0) {
					ChatExpression exp = new ChatExpression();
					exp.resId = id;
					// The key is stored untrimmed, so it must match the token in the text exactly,
					// brackets included. A line without a second field throws and ends loading.
					exp.description = defs[1];
					exp.fileName = res;

					expressions.add(exp);
					
					// A duplicate key overwrites the earlier map entry, but both entries stay in
					// expressions.
					emojiMap.put(defs[1], id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("异常");
			return;
		}
	}
	
	/**
	 * Returns null for null or empty text. The span covers the whole text, so the string is drawn
	 * as one image of size×size pixels using ImageSpan's default bottom alignment.
	 */
	public static SpannableString createImageText(Context context, int resId, String text, int size) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId), size, size, true);
		ImageSpan imageSpan = new ImageSpan(context, bitmap);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
	
	public final SpannableString replaceEmoji(String source,int size) {
		SpannableString spannableString = new SpannableString(source);
		// The pattern matches a bracketed run of CJK ideographs (U+4E00–U+9FA5) or word
		// characters. For example, "hi [smile]!" matches "[smile]" at 3..10.
		String regex="\\[[\u4e00-\u9fa5\\w]+\\]";
		Pattern sinaPatten=Pattern.compile(regex);
		Matcher matcher=sinaPatten.matcher(spannableString);
		while (matcher.find()) {
			String key=matcher.group();
			Integer imgRes=emojiMap.get(key);
			// Tokens with no map entry are left as plain text.
			if (imgRes==null) {
				continue;
			}
			if (imgRes!=0) {
				// The bitmap is decoded and scaled again for each match, so repeated emoji cost
				// one decode each.
				Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), imgRes);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
				ImageSpan span = new ImageSpan(UIUtils.getContext(), scaledBitmap, ImageSpan.ALIGN_BASELINE);
				int start = matcher.start();
				int end = matcher.end();
				spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}
}
