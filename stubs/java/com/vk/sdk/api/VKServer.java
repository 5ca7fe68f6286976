/*
 * Stand-in for VK's API server, which can't be reached here. It answers in this process, in VK's
 * JSON ({"response": ...} or {"error": {"error_code": ...}}), and logs each request it answers.
 */
package com.vk.sdk.api;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class VKServer {

	static final String TAG = "VKServer";

	/** The messages posted on each owner's wall, the newest last. */
	private static final Map<Object, List<String>> walls = new HashMap<Object, List<String>>();
	private static final Random random = new Random();

	/**
	 * Only apps.deleteAppRequests and wall.post are answered here; VK's server has many more
	 * methods, and this stub rejects all others with error 3.
	 */
	static synchronized JSONObject answer(String method, VKParameters params) {
		JSONObject answer = new JSONObject();
		try {
			if (params.get(VKApiConst.ACCESS_TOKEN) == null) {
				answer.put("error", error(5));
			} else if (method.equals("apps.deleteAppRequests")) {
				answer.put("response", 1);
			} else if (method.equals("wall.post")) {
				post(params, answer);
			} else {
				answer.put("error", error(3));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Log.d(TAG, method + " " + params + " -> " + answer);
		return answer;
	}

	private static void post(VKParameters params, JSONObject answer) throws JSONException {
		String message = (String) params.get(VKApiConst.MESSAGE);
		if (TextUtils.isEmpty(message) && TextUtils.isEmpty((String) params.get(VKApiConst.ATTACHMENTS))) {
			answer.put("error", error(100));
			return;
		}
		List<String> wall = walls.get(params.get(VKApiConst.OWNER_ID));
		if (wall == null) {
			wall = new ArrayList<String>();
			walls.put(params.get(VKApiConst.OWNER_ID), wall);
		}
		if (!TextUtils.isEmpty(message) && !wall.isEmpty() && message.equals(wall.get(wall.size() - 1))
				&& params.get(VKApiConst.CAPTCHA_KEY) == null) {
			String sid = String.valueOf(random.nextInt(Integer.MAX_VALUE));
			answer.put("error", error(VKError.CAPTCHA_NEEDED).put(VKApiConst.CAPTCHA_SID, sid)
					.put("captcha_img", "https://api.vk.com/captcha.php?sid=" + sid));
			return;
		}
		wall.add(message);
		answer.put("response", new JSONObject().put("post_id", wall.size()));
	}

	private static JSONObject error(int code) throws JSONException {
		return new JSONObject().put("error_code", code);
	}
}
