/*
 * Loads the hospital plan once and caches it in a static field. The JSON comes from the asset
 * plan_info_utf8.txt, or from built-in text when reading the asset fails. Parsed plans are shared
 * by every caller of getPlan.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanLoader {

	/**
	 * Set only after a successful parse. After a JSONException it stays null, so getPlan returns
	 * null and tries again on the next call.
	 */
	private static PlanEntity cachedPlan;

	public static PlanEntity getPlan(Context context) {
		if (cachedPlan == null) {
			String planJson = readPlanJson(context);
			try {
				cachedPlan = PlanEntity.fromJson(new JSONObject(planJson));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cachedPlan;
	}

	public static String readPlanJson(Context context) {
		int length = 0;
		byte[] buffer = null;
		InputStream is = null;
		try {
			is = context.getAssets().open("plan_info_utf8.txt");
			// available() is taken as the asset's full size, and a single read fills the buffer.
			length = is.available();
			buffer = new byte[length];
			length = is.read(buffer);
			// Decodes as UTF-8 only the bytes that read actually returned.
			return new String(buffer, 0, length, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// If open failed, is is null; the resulting exception is swallowed by the catch.
				is.close();
			} catch (Exception ignore) {
			}
		}
		// Returned only after an IOException. It describes a 3110 by 1850 plan holding one
		// building with five floors.
		return "{\"height\":1850,\"width\":3110,\"buildings\":["
				+ "{\"position\":[1825,437,2183,437,2183,530,1825,530],\"centerY\":484,\"centerX\":1985,\"description\":\"耳鼻咽喉-头颈外科、妇产科病区、ICU\",\"name\":\"2号楼\","
				+ "\"floors\":["
				+ "{\"name\":\"1F\",\"description\":\"商务中心\",\"depts\":[ ]},"
				+ "{\"name\":\"2F\",\"description\":\"第二临床学院\",\"depts\":[ {\"name\":\"第二临床学院\"}]},"
				+ "\t{\"name\":\"3F\",\"description\":\"重症监护病房\",\"depts\":[ {\"name\":\"重症监护病房\"}]},"
				+ "\t{\"name\":\"4F\",\"description\":\"口腔颌面外科Ⅰ病区\",\"depts\":[ {\"name\":\"口腔颌面外科Ⅰ病区\"}]},"
				+ "{\"name\":\"5F\",\"description\":\"口腔颌面外科Ⅱ病区\",\"depts\":[ {\"name\":\"口腔颌面外科Ⅱ病区\"}]}]}]}";
	}

}
