/*
 * Static helpers for the app's screens: display and keyboard handling, query-string parsing, text
 * highlighting, chat time formatting, device identity, file and Base64 conversion, QR bitmaps and
 * JSON service messages. Loading the class runs the static block. That block needs the FlowApp
 * instance to exist already, and it fills density, displaySize, displayMetrics, hasHardKeyboard
 * and the entity table that unescapeHtml reads. isFastDoubleClick and isFastClick share
 * lastClickTime, so a click accepted by either one moves the window for both. getChatCacheDir
 * keeps its directory in flowChatDir and rebuilds it when the folder is gone.
 * computeHighlightRange produces a start/end pair in the form setHighlightText takes.
 */
package com.miretec.projectflow.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUnderstander;
import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;
import com.miretec.projectflow.widget.music.domain.Track;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;
import com.miretec.support.pinyin.TimeRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class UiUtils {
	/**
	 * Starts at 0, so the first call to either click check sees a huge gap and is accepted. Only
	 * accepted clicks update it.
	 */
	private static long lastClickTime;
	/**
	 * Filled once in the static block with four entity names. unescapeHtml reads it for every
	 * reference it finds.
	 */
	private final static Map<String, Character> htmlEntities;
	/**
	 * Overwritten in the static block with the app's real screen density. The value 1 only holds
	 * before class loading finishes.
	 */
	public static float density = 1;
	/**
	 * Filled by initDisplayInfo. It stays at (0,0) if no window manager or display is found, or if
	 * an exception is swallowed there.
	 */
	public static Point displaySize = new Point();
	/**
	 * True only when the configuration reports a keyboard and says it is not hidden. Refreshed
	 * each time initDisplayInfo runs.
	 */
	public static boolean hasHardKeyboard;
	/**
	 * Cache for getChatCacheDir. It is rebuilt when null or when the folder no longer exists on
	 * disk.
	 */
	public static File flowChatDir = null;

	public static void linkifyUrls(TextView textView) {
		// Matches a scheme of letters or digits, then "://", a host made of letters, digits, '-',
		// '_' or '.', then any run of characters up to whitespace, '<', '>' or a double quote.
		String goUrlPattern = "[0-9a-zA-Z]+://[-_\\.a-zA-Z0-9]+[^ \\t <>" + '"' + "]*";
		String scheme = String.format("%s/?%s=", "com.miretec.projectflow.web://message_private_url", "uid");
		Pattern pattern = Pattern.compile(goUrlPattern);
		Linkify.addLinks(textView, pattern, scheme);


	}

	/**
	 * Takes the text after the first '?'. With no '?', indexOf gives -1 and the whole string is
	 * parsed. For example "x?a=1&b" gives {a=1, b=""}, "a=1=2" keeps only "1", a repeated key
	 * keeps its last value, and "" yields one entry with an empty key and an empty value.
	 */
	public static Map<String, String> parseQueryParams(String uri) {
		String result = uri.substring(uri.indexOf("?") + 1);
		Map<String, String> map = new HashMap<>();
		String[] params = result.split("&");
		for (String param : params) {
			String[] entry = param.split("=");
			String value = entry.length == 1 ? "" : entry[1];
			map.put(entry[0], value);
		}
		return map;
	}

	/**
	 * 判断手机的有效性
	 * @param mobile 传入的手机号码
	 * @return  true 为合法手机号码 ；false为非法手机号码
	 */
	public static boolean isValidPhoneNumber(String mobile) {
		// Accepts 11 bare digits: one of the listed three-digit prefixes plus 8 digits, or "170"
		// plus one of the listed digits plus 7 digits. The class [^4,\D] allows any digit except
		// 4.
		String mobileReg = "(^(13\\d|14[57]|15[^4,\\D]|17[1678]|18\\d)\\d{8}|170[015789]\\d{7})$";
		// Same prefixes in dashed 3-4-4 form, for example "138-1234-5678". The 170 branch keeps
		// its digit rule in the second group.
		String MOBILE_REGEX = "(^((13\\d|14[57]|15[^4,\\D]|17[1678]|18\\d)-\\d{4}-\\d{4})|(170-[015789]\\d{3}-\\d{4}))$";
		Pattern pattern1 = Pattern.compile(mobileReg);
		Matcher matcher1 = pattern1.matcher(mobile);
		if (matcher1.matches()) {
			return true;
		} else {
			// Tried only when the undashed form fails, so either spelling is accepted.
			return Pattern.compile(MOBILE_REGEX).matcher(mobile)
				.matches();
		}
	}

    /**
     * 获取当前显示区域的旋转度
     * @param context 当前显示的Activity
     * @return 显示区域的旋转角舰
     */
    public static int getDisplayRotation(Context context) {
        final int rotation = ((WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
            .getRotation();
        // A value not among the four Surface constants stays 0. ROTATION_270 is reported as -90
        // rather than 270, so callers get a signed angle.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = -90; break;
        }
        return degrees;
    }

	/**
	 * 生成二维码图像
	 * @param message 要编码的内容
	 * @param size 生成的尺寸
	 * @throws WriterException
	 */
	public static Bitmap createQrCode(String message, int size) throws WriterException {
		Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
		// Forces UTF-8 so that non-ASCII content is encoded as those bytes in the symbol.
		hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");

		BitMatrix bitMatrix = new MultiFormatWriter().encode(message, BarcodeFormat.QR_CODE, size, size, hashtable);
		// Size is read back from the matrix, so the pixel array always matches what the writer
		// returned.
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width*height];//像素
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				//从内存的顶部到底部一行行的读取
				if (bitMatrix.get(x, y)) {
					// Set modules become opaque black. Unset ones keep the array's default 0,
					// which in ARGB_8888 is fully transparent, not white.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
			Bitmap.Config.ARGB_8888);
		//生成二维码的位图数据
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;

	}

	/**
	 * 合并图片
	 */
	public static Bitmap overlayBitmap(Bitmap srcBitmap, Bitmap newBitmap) {
		// Returns null when srcBitmap is null. The result always has the source's size, so any
		// part of newBitmap beyond those bounds is clipped, since both are drawn at the top-left
		// corner.
		Bitmap result = null;
		if (srcBitmap != null) {
			result = Bitmap.createBitmap(srcBitmap.getWidth(),
				srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(srcBitmap, 0, 0, null);
			canvas.drawBitmap(newBitmap, 0, 0, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return result;
	}

	/**
	 * 反转义html字符串
	 */
	public static String unescapeHtml(String input) {
		if (input == null) {
			return null;
		}

		StringBuilder result = new StringBuilder();
		StringCharacterIterator iterator = new StringCharacterIterator(input);

		// Only the four named entities and decimal references such as "&#65;" are decoded. An
		// unknown name, a hex form, a number above Short.MAX_VALUE or an '&' with no later ';' is
		// copied through unchanged, e.g. "a&amp;b" gives "a&b" and "&foo;" stays "&foo;".
		for (char character = iterator.first(); character != CharacterIterator.DONE; character = iterator.next()) {
			if (character == '&') {
				// Index of the '&'. Scanning then moves ahead to find ';', and this value lets the
				// loop rewind when the text is not a known reference.
				int reset = iterator.getIndex();
				char next;
				do {
					next = iterator.next();
				} while (next != CharacterIterator.DONE && next != ';');
				if (next == ';') {
					// The text between '&' and ';', for example "gt" for "&gt;" or "#60" for a
					// numeric reference.
					String reference = input.substring(reset + 1, iterator.getIndex());
					if (htmlEntities.containsKey(reference)) {
						result.append(htmlEntities.get(reference));
						continue;
					}
					if (reference.length() > 0 && reference.charAt(0) == '#') {
						try {
							// Short.parseShort limits numeric references to 0..32767. Any larger
							// or non-decimal value throws and falls through to the literal copy.
							result.append((char) Short.parseShort(reference.substring(1, reference.length())));
							continue;
						} catch (NumberFormatException ignored) {
						}
					}
				}
				// 非实体引用时按原样输出'&'
				iterator.setIndex(reset);
				character = '&';
			}
			result.append(character);
		}
		return result.toString();
	}

    //获取屏幕相关信息
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    static {
            // Static fields and static blocks run in the order they appear. displayMetrics,
            // declared just above, must exist before initDisplayInfo fills it. Moving this block
            // higher would leave it null at that point. htmlEntities is final, so it must be
            // assigned here.
            density = FlowApp.getInstance().getResources().getDisplayMetrics().density;
        initDisplayInfo();
        htmlEntities = new HashMap<>();
        htmlEntities.put("quot", '"');
        htmlEntities.put("gt", '>');
        htmlEntities.put("lt", '<');
        htmlEntities.put("amp", '&');

    }


    /**
     * Safe to call again, for example after a configuration change, to refresh the shared fields.
     * Any exception is printed and leaves the previous values in place.
     */
    public static void initDisplayInfo() {
        try {
            Configuration configuration = FlowApp.getInstance().getResources().getConfiguration();
            hasHardKeyboard = configuration.keyboard != Configuration.KEYBOARD_NOKEYS && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
            WindowManager manager = (WindowManager) FlowApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                    // Display.getSize only exists from API 13, so older systems use the width and
                    // height getters instead.
                    if (Build.VERSION.SDK_INT < 13) {
                        displaySize.set(display.getWidth(), display.getHeight());
                    } else {
                        display.getSize(displaySize);
                    }
                    Log.e("tmessages", "display size = " + displaySize.x + " " + displaySize.y + " " + displayMetrics.xdpi + "x" + displayMetrics.ydpi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike displaySize, this asks the window manager each time and returns a new Point.
     * HONEYCOMB_MR2 is API 13, the same split as in initDisplayInfo.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.set(display.getWidth(), display.getHeight());
        }
        return size;
    }

    /**
     * Reads widthPixels and heightPixels from fresh metrics for this activity's display. A null
     * activity gives null, not an empty point.
     */
    public static Point getWindowSize(Activity activity) {
        if (activity == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

	@Deprecated
    public static String formatChatTime(Date date) {
        // Today gives "HH:mm" whichever hour branch runs. Yesterday gives "昨天 HH:mm", and anything
        // older gives, for example, "3月5日 09:07" for 5 March. Both range checks use strict bounds,
        // so a time of exactly 00:00:00.000 today is neither today nor yesterday and gets the date
        // pattern.
        long messages_time = date.getTime();
        String pattern;
        if (isToday(messages_time)) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            if (hourOfDay > 17) {
				pattern = "HH:mm";
            } else if (hourOfDay >= 0 && hourOfDay <= 6) {
				pattern = "HH:mm";
            } else if (hourOfDay > 11 && hourOfDay <= 17) {
				pattern = "HH:mm";
            } else {
				pattern = "HH:mm";
			}
        } else {
			pattern = (isYesterday(messages_time)) ? "昨天 HH:mm" : "M月d日 HH:mm";
        }

		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(date);
    }

	@Deprecated
    private static boolean isToday(long when) {
		// Strict comparison excludes the first millisecond of today and the last one the range
		// holds, 23:59:59.999.
		TimeRange timeRange = getTodayRange();
        return when > timeRange.getStart() && when < timeRange.getEnd();
    }

	@Deprecated
	public static TimeRange getTodayRange() {
		Calendar calendar = Calendar.getInstance();
		// Start of the current local day, midnight with zero milliseconds. The end below is
		// 23:59:59.999 of the same day.
		calendar.set(Calendar.HOUR_OF_DAY,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND,0);
		Date todayStart = calendar.getTime();
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.HOUR_OF_DAY,23);
		calendar1.set(Calendar.MINUTE,59);
		calendar1.set(Calendar.SECOND,59);
		calendar1.set(Calendar.MILLISECOND,999);
		Date todayEnd = calendar1.getTime();
		TimeRange timeRange = new TimeRange();
		timeRange.setStart(todayStart.getTime());
		timeRange.setEnd(todayEnd.getTime());
		return timeRange;
	}

	@Deprecated
    private static boolean isYesterday(long when) {
		TimeRange timeRange = getYesterdayRange();
		return when > timeRange.getStart() && when < timeRange.getEnd();
    }

	public static TimeRange getYesterdayRange() {
		Calendar calendar = Calendar.getInstance();
		// The day is subtracted before the fields are set, so Calendar handles month and year
		// rollover; on 1 March the range covers the last day of February.
		calendar.add(Calendar.DATE,-1);
		calendar.set(Calendar.HOUR_OF_DAY,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND,0);
		Date yesterdayStart = calendar.getTime();
		Calendar calendar1 = Calendar.getInstance();
		calendar1.add(Calendar.DATE,-1);
		calendar1.set(Calendar.HOUR_OF_DAY,23);
		calendar1.set(Calendar.MINUTE,59);
		calendar1.set(Calendar.SECOND,59);
		calendar1.set(Calendar.MILLISECOND,999);
		Date yesterdayEnd = calendar1.getTime();
		TimeRange timeRange = new TimeRange();
		timeRange.setStart(yesterdayStart.getTime());
		timeRange.setEnd(yesterdayEnd.getTime());
		return timeRange;

	}


	/**
	 * 判断时间间隔是否为30秒之内
	 */
	@Deprecated
	public static boolean isWithinThirtySeconds(long inputTime, long oldTime) {
		// Absolute difference, so argument order does not matter. Exactly 30000 ms apart returns
		// false, because the bound is exclusive.
		long time = inputTime - oldTime;
		if (time < 0) {
			time = time * (-1);
		}
		return time < 30000;
	}

    public static File getChatCacheDir(Context context){
        // Prefers the external cache directory. When the system returns null for it, the code
        // falls back to a hand-built "/data/data/<package>/cache/" path, then creates a "FlowChat"
        // subfolder inside.
        if (flowChatDir == null || !flowChatDir.exists()){
			File dir = context.getExternalCacheDir();
			if (dir == null) {
				Logger.error("dir is null");
				dir = context.getFilesDir();
				String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
				dir = new File(cacheDirPath);
			}
			if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                // The File is cached even if mkdir fails, so callers get a path that may not exist
                // yet.
                flowChatDir =  new File(dir, "FlowChat");
                if (!flowChatDir.exists()) {
                   flowChatDir.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return flowChatDir;
	}

	public static String saveVoiceToTempFile(Context context, byte[] voice ){
		File file = null;
		try {
			// Creates a unique "flow…amr" file in the internal cache and marks it for deletion at
			// VM exit. Try-with-resources closes the stream even when write throws. Any
			// IOException returns null.
			file = File.createTempFile("flow", ".amr", context.getCacheDir());
			file.deleteOnExit();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(voice);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		assert file != null;
		return file.getAbsolutePath();

	}

	/**
	 * Null input returns null. Malformed Base64 makes Base64.decode throw, which is caught here,
	 * so callers also get null.
	 */
	public static byte[] base64Decode(String voice) {
		byte[] bytes = null;
		if (voice != null) {
			try {
				bytes = Base64.decode(voice, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}

	public static String fileToBase64(File file) {
		String encodedData = null;
		byte[] bytes = null;
		try {
			try (FileInputStream fileInputStream = new FileInputStream(file)) {
				// Sizes the buffer from available() and reads once, so the file is loaded whole in
				// a single call.
				bytes = new byte[fileInputStream.available()];
				fileInputStream.read(bytes);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Base64.DEFAULT wraps lines, so the output contains line breaks every 76 characters and
		// ends with one.
		encodedData = Base64.encodeToString(bytes, Base64.DEFAULT);
		return encodedData;
	}

	/**
	 * Returns a pair whose name is the device id and whose value is a display name. The id comes
	 * from the stored "device_id" preference, or else from the telephony id. If that is missing,
	 * empty or made of one repeated character such as all zeros, 15 random digits are made and
	 * stored. Any exception yields a pair of two empty strings.
	 */
	public static StringPair  getDeviceInfo() {
		FlowPrefs flowPrefs = FlowPrefs.getInstance();
		StringPair pair = null;
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			String phoneName ;
			if (bluetoothAdapter != null){
				phoneName = bluetoothAdapter.getName();
			}
			else {
				phoneName = "";
			}
			String manufacture = Build.MODEL;
			String name;
            String deviceId = flowPrefs.getStringWithDefault("device_id","");
            if ("".equals(deviceId)){
                TelephonyManager tm = (TelephonyManager) FlowApp.getInstance().getSystemService(FlowApp.getInstance().TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        deviceId = tm.getDeviceId();
                    } catch (SecurityException e) {
                        // From Android 10 on the telephony id is not given out; the fallback below
                        // makes one.
                        deviceId = null;
                    }

                    // The null and empty checks short-circuit, so isAllSameChar only sees a string
                    // that has a first character.
                    if (deviceId == null || TextUtils.isEmpty(deviceId) || isAllSameChar(deviceId)) {
                        deviceId = flowPrefs.getStringWithDefault("device_id", "");
                        if (deviceId.isEmpty() || isAllSameChar(deviceId)) {
                            deviceId = randomDigits(15);
                            flowPrefs.putString2("device_id", deviceId);
                        }
                    }
                }
                else {
					deviceId = flowPrefs.getStringWithDefault("device_id", "");
					if (TextUtils.isEmpty(deviceId) || isAllSameChar(deviceId)) {
						deviceId = randomDigits(15);
                        flowPrefs.putString2("device_id", deviceId);
					}
                }
            }

			// Joins the Bluetooth name and the model only when the name is non-empty and differs
			// from it. For example, name "Lab" and model "M2" give "Lab M2", while a Bluetooth
			// name of "M2" gives just "M2".
			if (bluetoothAdapter != null && !TextUtils.isEmpty(phoneName) && (!phoneName.equals(manufacture))) {
				name = phoneName + ' ' + manufacture;
			} else {
				name = manufacture;
			}
			pair = new StringPair();
			pair.setName(deviceId);
			pair.setValue(name);
		}
		catch (Exception e) {
            e.printStackTrace();
			pair = new StringPair();
			pair.setName("");
            pair.setValue("");
        }
		return pair;
	}

	/**
	 * 	设置语音识别参数
	 */
	public static void  setSpeechParams(SpeechUnderstander speechUnderstander, String mEngineType){
		//设置语言
		if (mEngineType.equals("en_us")){
			// 设置语言
			speechUnderstander.setParameter(SpeechConstant.LANGUAGE, "en_us");
		}
		else {
			// 设置语言区域
			speechUnderstander.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// Any engine type other than "en_us" gets Chinese with the Mandarin accent.
			speechUnderstander.setParameter(SpeechConstant.ACCENT, "mandarin");
		}
		// Front and back silence timeouts, in milliseconds. Recognition stops after 6 seconds
		// without speech at the start or after speech ends.
		speechUnderstander.setParameter(SpeechConstant.VAD_BOS, "6000");
		speechUnderstander.setParameter(SpeechConstant.VAD_EOS, "6000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		speechUnderstander.setParameter(SpeechConstant.ASR_PTT, "0");

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		speechUnderstander.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
	}

	/**
	 * 判断字符串每个字符是否相等
	 */
	public static boolean isAllSameChar(String s){
		// Compares each character with the first. A single character returns true. An empty string
		// would throw from charAt(0), which is why getDeviceInfo checks emptiness first.
		boolean isSame = false;
		char c = s.charAt(0);
		for(int i = 0, len = s.length(); i < len; i++) {
			if (c != s.charAt(i)) {
				return isSame;
			}
		}
		isSame = true;
		return isSame;
	}

	/**
	 *  生成指定位数的数字字符串
	 */
	public static String randomDigits(int len){
		final char[] digits = {'0','1','2','3','4','5','6','7','8','9'};
        int m = 0;
        StringBuilder s = new StringBuilder();
		Random random = new Random();
		while (m < len) {
            m++;
            // nextInt(10) already yields 0..9, so the range check never rejects a value and the
            // result always has exactly len digits, leading zeros included. len of 0 or less gives
            // "".
            int k = Math.abs(random.nextInt(10));
            if (k >= 0 && k < digits.length) {
                s.append(digits[k]);
            }
        }
		return s.toString();
	}

	/**
	 * 去除字符串中的特殊字符
	 */
	public static String removeSpecialCharacters(String input) {
		// Covers ASCII and full-width punctuation. '-', '_', the ASCII double quote and spaces are
		// not in the class, so "a,b-c!" becomes "ab-c". Only the ends are trimmed afterwards.
		String regEx = "[`~!@#$%^&*()+=|{}:;,\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(input);
		return matcher.replaceAll("").trim();
	}

	/**
	 * 隐藏导航栏并保持沉浸式布局
	 */
	public static void setImmersiveMode(Activity activity) {
		// IMMERSIVE_STICKY needs KitKat, so older versions are left alone. The flags hide the
		// navigation bar and keep the layout from resizing when it shows briefly after a swipe.
		if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && activity.getWindow() != null) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * 判断网络是否可用，不可用时可提示
	 */
	public static boolean isNetworkAvailable(Context context, boolean showToast) {
		// A null context returns false without any toast. The network must report both available
		// and connected to count.
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			return true;
		}
		if (showToast) {
			// Toast needs a thread with a Looper, so calls from other threads hand the toast to
			// the main thread and return false at once.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Toast.makeText(context, R.string.e_, Toast.LENGTH_SHORT).show();
			} else {
				// 非主线程把Toast交给主线程显示
				new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.e_, Toast.LENGTH_SHORT).show());
			}
		}
		return false;
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkAvailable(context, true);
	}

	public static boolean isExternalStorageMounted() {
		// Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY and every other state return
		// false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取上一个浏览的应用名称的类名
	 */
	public static String getTopActivityName (Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the single most recent task and reads the class name of its top activity. A
        // null list gives "".
        List<ActivityManager.RunningTaskInfo> runningTaskInfos= am.getRunningTasks(1);
		String topActivityName;
		if (runningTaskInfos != null) {
			topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
		}
		else {
			topActivityName = "";
		}
		return topActivityName;
	}

	/**
	 * 判断是否快速重复点击
	 */
	public static boolean isFastDoubleClick(){
		long time = System  .currentTimeMillis();
		long timeD = time - lastClickTime;
		// Window of 800 ms measured from the last accepted click. With an accepted click at t=0, a
		// call at 500 returns true, and one at 900 returns false and becomes the new base. A zero
		// or negative gap, from the same millisecond or a clock moved back, is never treated as
		// fast.
		if ( 0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 判断特定时间段内的快速点击
	 */
	public static boolean isFastClick(int minClickTime){
		long time = System  .currentTimeMillis();
		long timeD = time - lastClickTime;
		// Same rule as isFastDoubleClick with a caller-given window. Because lastClickTime is
		// shared, a click accepted here also restarts the 800 ms window there.
		if ( 0 < timeD && timeD < minClickTime) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static Map<String, String> parseOrderedParams(String url) {
		// LinkedHashMap keeps parameters in input order. Unlike parseQueryParams, nothing before a
		// '?' is stripped.
		Map<String, String> map = new LinkedHashMap<String, String>();
		String[] params = url.split("[&]");
		for (String param : params) {
			String[] entry = param.split("[=]");
			String value;
			if (entry.length > 1) {
				value = entry[1];
				map.put(entry[0], value);
			} else {
				// A piece with no '=' is kept with value "" only if non-empty, so "a=1&&b" gives
				// {a=1, b=""}. "=x" still stores an empty key, and text after a second '=' is
				// dropped.
				if (!TextUtils.isEmpty(entry[0])) {
					value = "";
					map.put(entry[0], value);
				}
			}
		}
		return map;
	}

	/**
	 * 计算搜索关键字在联系人名称中的高亮起止位置，结果写入startEnd
	 */
	public static int[] computeHighlightRange(String sourceText, String contactName, String originalName, String pinyin, String title, int[] startEnd){
		// Fills and returns the caller's array, reset to [0,0] first. Empty query or name, or no
		// match with empty pinyin, leaves [0,0]. Otherwise it takes the first hit in order:
		// case-insensitive in contactName, giving name indices; the query's initials in pinyin,
		// giving indices into pinyin; query found in title, giving [-1,-1]; else lookup in
		// originalName.
		startEnd[0] = 0;
		startEnd[1] = 0;
		if (!(TextUtils.isEmpty(sourceText) || TextUtils.isEmpty(contactName))) {
			String sourceTextInitials = PinyinHelper.toInitials(sourceText);
			if (contactName.toLowerCase().contains(sourceText.toLowerCase())) {
				startEnd[0] = contactName.toLowerCase().indexOf(sourceText.toLowerCase());
				int sourceTextLength = sourceText.length();
				startEnd[1] = startEnd[0] + sourceTextLength;
			} else if (!TextUtils.isEmpty(pinyin)) {
				if (pinyin.toLowerCase().contains(sourceTextInitials.toLowerCase())) {
					startEnd[0] = pinyin.toLowerCase().indexOf(sourceTextInitials.toLowerCase());
					int sourceTextInitialsLength = sourceTextInitials.length();
	                startEnd[1] = startEnd[0] + sourceTextInitialsLength;
				} else {
					int sourceTextLength = sourceText.length();
			        if (!TextUtils.isEmpty(title) && title.contains(sourceText)) {
			        	startEnd[0] = -1;
			        	startEnd[1] = -1;
	                } else {
	                    int contactNameLength = contactName.length();
	                    if (!TextUtils.isEmpty(originalName)) {
	                        // The index found in originalName is turned into character positions
	                        // of contactName by adding up each character's pinyin length. If the
	                        // lengths are 4 and 2 and the query of length 2 sits at index 4, the
	                        // first loop stops at i=1 (6 ≥ 5) and the second at i=1 (6 ≥ 6),
	                        // giving [1,2].
	                        startEnd[0] = originalName.toLowerCase().indexOf(sourceText.toLowerCase());
	                        startEnd[1] = startEnd[0] + sourceTextLength;
	                        int pinyinLength = 0;
	                        for (int i = 0; i < contactNameLength; i++) {
	                          String name = contactName.substring(i, i + 1);
	                          String pinyinName = PinyinHelper.toPinyin(name);
	                          pinyinLength += pinyinName.length();
	                          if (pinyinLength >= (startEnd[0] +1)) {
	                        	  startEnd[0] = i;
	                        	  break;
	                          }
	                        }
	                        int tempInt = 0;
	                        for (int i = 0; i < contactNameLength; i++) {
	                            String name = contactName.substring(i, i + 1);
	                            String pinyinName = PinyinHelper.toPinyin(name);
	                            tempInt += pinyinName.length();
	                            if (tempInt >= startEnd[1]) {
	                                startEnd[1] = i + 1;
	                                break;
	                            }
	                        }
	                    }
	                }
				}
            }
	      }
		return startEnd;
	}


	/**
	 * Does nothing when end is past the name's length. Otherwise every branch gives the same
	 * result: normalColor on [0,start) when start is above 0 and on [end,length) when end is below
	 * length, with highlightColor on [start,end). For length 5 and [1,3], that is normal 0..1 and
	 * 3..5, highlight 1..3. [0,0] colours the whole name normal.
	 */
	public static void setHighlightText(TextView contactKeyWord, String contactName, int start, int end, int normalColor, int highlightColor){
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contactName);
        int contactNameLength = contactName.length();

        if (end <= contactNameLength) {
        	
        	if (start == 0 && end != contactNameLength) {
        		spannableStringBuilder.setSpan(new ForegroundColorSpan(normalColor), end, contactNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	}
        	else if (end == contactNameLength && start != 0) {
				spannableStringBuilder.setSpan(new ForegroundColorSpan(normalColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
        	else {
        		if(start != 0){
            		spannableStringBuilder.setSpan(new ForegroundColorSpan(normalColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            	}
        		if(end != contactNameLength){
            		spannableStringBuilder.setSpan(new ForegroundColorSpan(normalColor), end, contactNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            	}
			}
            if (start != end) {
          	  spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
            contactKeyWord.setText(spannableStringBuilder);
		}

	}

	public static void hideKeyboard(Activity activity) {
		if (activity == null) return;
		// Only an exact match with SOFT_INPUT_STATE_HIDDEN returns early; a mode combining it with
		// adjust flags carries on.
		if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			return;
		}
		// Hiding needs the window token of the focused view, so nothing happens without focus.
		// Immersive mode is reapplied only when a hide was requested.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			setImmersiveMode(activity);
		}
	}

	public static Runnable showKeyboardDelayed(EditText editText, Context context){
		Runnable runnable = null;
		// Focus is taken at once and the keyboard is shown 500 ms later on the view's queue. The
		// returned Runnable lets the caller remove it with removeCallbacks. Null arguments post
		// nothing and return null.
		if (editText != null && context != null) {
			editText.requestFocus();
			InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			runnable = () -> showSoftInput(imm, editText);
			editText.postDelayed(runnable, 500);
		}
		return runnable;
	}

	static void showSoftInput(InputMethodManager inputMethodManager, EditText editText) {
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void bindViewClick(Activity activity, View view) {
		// Each call builds a new provider on the given view and keeps no reference to it here.
		KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(view);
		keyboardHeightProvider.addKeyboardListener(new ActivityCallback(activity));
	}

	public static void bindViewActions(Activity activity, View rootView, View targetView) {
		KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(rootView);
		keyboardHeightProvider.addKeyboardListener(new ViewActivityCallback(targetView, activity));
	}

	/**
	 * 创建打开网页协议
	 */
	public static JSONObject buildOpenUrlJson(String url) {
		// Produces {"service":"open_url","info":{"url":url}}. putOpt skips a null value, so a null
		// url leaves "info" as an empty object.
		JSONObject result = null;
		try {
			JSONObject params = new JSONObject();
			params.putOpt("url", url);
			result = new JSONObject();
			result.putOpt("service", "open_url").putOpt("info", params);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		assert result != null;
		return result;
	}

	/**
	 * 获取音乐分享
	 */
	public static String buildMusicFlowMessage(Track track) {
		JSONObject json = null;
		try {
			JSONObject params = new JSONObject();
			// Result text has the form
			// {"service":"music_flow","info":{"musicId":…,"rtInfoType":"singleMusic"}}.
			params.putOpt("musicId", track.getId()).putOpt("rtInfoType", "singleMusic");
			json = new JSONObject();
			json.putOpt("service", "music_flow").putOpt("info", params);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		assert json != null;
		return json.toString();
	}


	public static JSONObject buildShopDetailJson(DPDomain.ShopRecordBeanList beanList) {
		JSONObject json = null;
		Gson gson = new Gson();
		List<DPDomain.ShopRecordBeanList.ShopRecordBean.ShopDealBeans> shopDealBeansList = beanList.getShopRecordBean().getShopDealBeans();
		try {
			JSONObject object = new JSONObject();
			// Every putOpt with a null value is skipped, so missing shop fields, and a null deal
			// list, are simply absent keys. The deal list is turned into JSON text by Gson and
			// parsed back into a JSONArray so it nests as real JSON.
			object.putOpt("address", beanList.getAddress())
				.putOpt("shopId", beanList.getShopId())
				.putOpt("shopRate", beanList.getShopPower())
				.putOpt("deals", (shopDealBeansList != null) ? new JSONArray(gson.toJson(shopDealBeansList)) : null)
				.putOpt("latitude", beanList.getGeoLat())
				.putOpt("longitude", beanList.getGeoLng())
				.putOpt("shopName", beanList.getShopName())
				.putOpt("telephone", beanList.getPhoneNo());
			JSONObject params = new JSONObject();
			// The shop object goes under info.params next to rtInfoType "detail", inside a message
			// whose service is "food_dianping_new".
			params.putOpt("rtInfoType", "detail").putOpt("params", object);
			json = new JSONObject();
			json.putOpt("service", "food_dianping_new").putOpt("info", params);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		assert json != null;
		return json;
	}

	public static int dpToPx(Context context, int dp) {
		// Cast truncates: 3 dp at density 2.75 is 8.25 and becomes 8.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			dp, context.getResources().getDisplayMetrics());
	}
	public static int pxToDp(Context context, int px) {
		// Rounds to nearest by adding 0.5 before the cast: 10 px at density 2.75 is 3.64 and
		// becomes 4.
		return (int) (px / getScaleFactor(context) + 0.5f);
	}
	public static float getScaleFactor(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	public static void adjustListViewHeight(ListView listView){
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		// Measures every row with no size limit and sums the heights. One divider is added between
		// each pair of rows, so 3 rows of 48 px with a 1 px divider give 146.
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, listView);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
	public static boolean isLocationEnabled(Context context){
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// True when either the GPS or the network provider is on.
		boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps_enabled || network_enabled;
	}

	public static int getTimeZoneOffsetHours() {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// ZONE_OFFSET is the raw offset in milliseconds, without daylight saving. Integer division
		// truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
		int zoneOffset = (calendar.get(Calendar.ZONE_OFFSET));

		return (zoneOffset / 60 / 60 / 1000);
	}

	public static int getLocationEnabledValue(Context context) {
		// Gives the same check as isLocationEnabled in the form 1 for on and 0 for off.
		boolean locationEnabled = isLocationEnabled(context);
		if (locationEnabled) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public static String urlDecode(String content) {
		String resultStr = null;
		try {
			// '+' becomes a space and %XX sequences are read as UTF-8 bytes. Only
			// UnsupportedEncodingException is caught; a malformed escape such as "%G1" throws
			// IllegalArgumentException to the caller.
			resultStr = URLDecoder.decode(content, "utf-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	public static void requestCameraPermission(Activity activity) {
		PermissionRequest[] permissionRequests = PermissionRequests.getRequests(Manifest.permission.CAMERA);
		// A single placeholder item goes through the permission transformer. The CaptureStarter
		// receives what it emits, and errors and completion go to the two log methods below.
		Observable.just(new Object())
			.compose(PermissionManager.getInstance(activity).requestPermissions(permissionRequests))
			.subscribe(new CaptureStarter(activity), UiUtils::logError, UiUtils::logComplete);
	}

	private static void logError(Throwable throwable) {
		Log.e("CaptureActivity", "onError", throwable);
	}

	static void logComplete() {
		Log.i("CaptureActivity", "OnComplete");
	}

	/**
	 * Called when an emoji upload ends. The upload shows no loading dialog on the activity, so
	 * there is nothing to take down.
	 */
	public static void dismissLoading(Activity activity) {
	}

	/**
	 * 获取状态栏高度
	 * @return deviceStatusBarHeight
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		int deviceStatusBarHeight = -1 ;
		try {
			// Reads the status_bar_height resource id by reflection from the platform's internal
			// R$dimen class, then converts it with getDimensionPixelSize. Any failure along the
			// way leaves the result at -1.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			deviceStatusBarHeight= context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceStatusBarHeight;
	}

}
