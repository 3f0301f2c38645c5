/*
 * Keeps a JSON report cache in app-private storage and uploads it in chunks of about 20 KiB.
 * Records reach it through enqueue, which hands them to a single-thread executor, or through
 * report, which sends one record at once and, on status 200, flushes the cache with sendCached.
 * sendCached merges new items into the cached array and saves it without sending when offline;
 * otherwise it splits the array, sends each chunk with a header from fillHeader, and rewrites the
 * file after every response. The in-memory object cachedJson and the cache file are kept in step
 * by setCached, saveChunks, removeChunkAndSave, clearCache and trimCache, and saveJson serializes
 * its file writes on a shared lock. The static initializer fills the string table, server parts,
 * executor and lock.
 */
package cn.jpush.android.report;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
	private static final String TAG = ReportCache.class.getSimpleName();

	/**
	 * Indexed table of constants filled once in the static block; entries serve as the payload
	 * key, file names, the charset name passed to getBytes, and log text.
	 */
	private static final String[] strings;

	/**
	 * Starts empty and changes only through setBaseUrl; resolveUrl falls back to it.
	 */
	private static String baseUrl = "";

	public static String getBaseUrl() {
		return baseUrl;
	}

	private static String serverHost;
	private static String serverDomain;
	private static final String serverUrl;

	/**
	 * Tries a DNS lookup of a fixed host; if the lookup throws for any reason, the current baseUrl
	 * is returned, otherwise the prefix at index 25 joined with serverHost.
	 */
	public static String resolveUrl(int reportType) {
		String ret = baseUrl;
		try {
			InetAddress.getByName(strings[24]);
		} catch (Exception e) {
			return baseUrl;
		}
		ret = new StringBuilder(strings[25]).append(serverHost).toString();
		return ret;
	}

	private static ExecutorService fileExecutor;

	/**
	 * In-memory copy of the cache file's object; null means either not loaded yet or cleared, and
	 * sendCached reloads it from the file in that case.
	 */
	public static JSONObject cachedJson;

	/**
	 * Guards the file write in saveJson, so the executor thread and direct callers of report never
	 * write a file at the same time.
	 */
	private static Object lock;

	/**
	 * The token is the timestamp followed by digest(ts + digest(secret)); for example ts 42 yields
	 * "42" plus digest("42" + digest(secret)). It returns null when the timestamp is 0 or the
	 * secret or digest is empty.
	 */
	public static String createToken(Context context) {
		long ts = CommonUtils.getTimestamp(context);
		if (ts == 0) {
			Logger.info();
			return null;
		}

		String token = CommonUtils.getSecret(context);
		if (StringUtils.isEmpty(token)) {
			Logger.info();
			return null;
		}
		token = CommonUtils.digest(ts + CommonUtils.digest(token));
		if (StringUtils.isEmpty(token)) {
			return null;
		}
		// Adding "" turns the long into text before the digest is appended, instead of adding
		// numbers.
		token = ts + "" + token;
		return token;
	}

	/**
	 * Same scheme as the single-argument overload, but the gzip-and-encoded form of str also goes
	 * into the digest, so the token is tied to that payload; an empty str returns null before any
	 * work is done.
	 */
	public static String createToken(Context context, String str, int type) {
		if (StringUtils.isEmpty(str)) {
			Logger.info();
			return null;
		}
		str = compress(str);

		long ts = CommonUtils.getTimestamp(context);
		if (ts == 0) {
			Logger.info();
			return null;
		}

		String token = CommonUtils.getSecret(context);
		if (StringUtils.isEmpty(token)) {
			Logger.info();
			return null;
		}
		token = CommonUtils.digest(ts + CommonUtils.digest(token) + str);
		if (StringUtils.isEmpty(token)) {
			return null;
		}
		token = ts + "" + token;
		return token;
	}

	/**
	 * Adds the prefix at index 23 and the serverDomain suffix only where they are missing, so
	 * passing an already completed URL returns it unchanged; a null url throws.
	 */
	public static String setBaseUrl(String url) {
		if (!url.startsWith(strings[23])) {
			url = new StringBuilder(strings[23]).append(url).toString();
		}
		if (!url.endsWith(serverDomain)) {
			url = url + serverDomain;
		}
		return baseUrl = url;
	}

	/**
	 * Walks from the last item to the first, so items at the end of the array are taken first.
	 * Each item's encoded size is measured and added to the current chunk until the chunk would
	 * pass 20 KiB. Example with sizes 15K, 8K, 3K, read from the end: 15K opens chunk one; 15K+8K
	 * passes 20K, so chunk two starts with 8K; 3K joins it at 11K. When an item alone exceeds 20
	 * KiB, the chunk added before it can be empty.
	 */
	private static ArrayList<JSONArray> splitIntoChunks(JSONArray jArr, int chunkMaxByteSize) {
		ArrayList<JSONArray> results = new ArrayList<>();
		JSONArray eachChunk = new JSONArray();

		if (jArr != null && jArr.length() > 0) {
			int tempSum = 0;
			int sum = 0;
			int each = 0;

			for (int jIdx = jArr.length() - 1; jIdx >= 0; jIdx--) {
				JSONObject eachObj = jArr.optJSONObject(jIdx);
				if (eachObj != null) {
					try {
						each = eachObj.toString().getBytes(strings[0]).length;
						sum += each;//用于200K的判断
						// Once the running total passes 200 KiB at an index above 1, the chunks
						// gathered so far are returned and items at lower indices are left out.
						if (sum > (200 * 1024) && (jIdx > 1)) {
							// reach 200KiB
							if (jIdx > 1) {
								return results;
							} else if (jIdx == 1) {
								eachChunk.put(eachObj);
								results.add(eachChunk);
								return results;
							}
						}
						if ((tempSum + each) > (20 * 1024)) {
							results.add(eachChunk);
							eachChunk = new JSONArray();
							eachChunk.put(eachObj);
							tempSum = each;
						} else {
							eachChunk.put(eachObj);
							tempSum += each;
						}
					} catch (UnsupportedEncodingException e) {
						e.getMessage();
						Logger.warn();
					}
				}
			}
			// Adds the last, partly filled chunk, which the loop never closes.
			if (eachChunk.length() > 0) {
				results.add(eachChunk);
			}
		}
		return results;
	}

	/**
	 * Reads the whole file into a buffer one byte larger than available() reports. It returns null
	 * for an empty file name, a null context, empty content, or any read or parse failure;
	 * typeName is only a label for log text.
	 */
	public static JSONObject loadJson(Context context, String fileName) {
		JSONObject jo = null;
		if (fileName == null || fileName.length() <= 0) {
			Logger.info();
		} else {
			String typeName = fileName.equals(strings[1]) ? strings[6] : strings[15];
			if (context != null) {
				FileInputStream fis = null;
				try {
					fis = context.openFileInput(fileName);
					byte[] data = new byte[fis.available() + 1];
					fis.read(data);
					String json = new String(data, strings[0]);
					if (StringUtils.isEmpty(json)) {
						String message = typeName + strings[26];
						Logger.info();
					} else {
						jo = new JSONObject(json);
					}
					return jo;
				} catch (FileNotFoundException e) {
					new StringBuilder(strings[11]).append(typeName).append(strings[31]).append(e.getMessage())
							.toString();
					Logger.info();
				} catch (UnsupportedEncodingException e) {
					new StringBuilder(strings[5]).append(typeName).append(strings[30]).append(e.getMessage())
							.toString();
					Logger.info();
				} catch (IOException e) {
					new StringBuilder(strings[28]).append(typeName).append(strings[30]).append(e.getMessage())
							.toString();
					Logger.info();
				} catch (JSONException e) {
					new StringBuilder(strings[29]).append(typeName).append(strings[32]).append(e.getMessage())
							.toString();
					Logger.info();
				} finally {
					closeQuietly(fis);
				}
			} else {
				new StringBuilder(strings[27]).append(typeName).toString();
				Logger.info();
			}
		}
		return jo;
	}

	/**
	 * Frees room for addedSize bytes under a 200 KiB cap. If addedSize alone reaches the cap, the
	 * whole cache is cleared. Otherwise excess = current size + addedSize − cap, and items are
	 * dropped from the front while the bytes counted before them stay below excess. Example: items
	 * of 10K, 10K and 10K with excess 15K; the first is dropped at offset 0 and the second at 10K,
	 * and the third, at 20K, is kept.
	 */
	public static void trimCache(Context context, int addedSize) {
		if (cachedJson != null) {
			JSONObject json = cachedJson;
			int excess = addedSize;
			int maxJsonSize = 200 * 1024;
			if (excess >= maxJsonSize) {
				clearCache(context);
			} else {
				try {
					excess = (json.toString().getBytes(strings[18])).length + addedSize - maxJsonSize;
				} catch (UnsupportedEncodingException e) {
					// If the size cannot be measured, excess becomes 0 and nothing is trimmed.
					excess = 0;
				}
				if (excess > 0) {
					JSONArray arr = json.optJSONArray(strings[3]);
					if (arr != null && arr.length() > 0) {
						try {
							JSONArray arr2 = new JSONArray();
							int i = 0;
							for (int arr2Length = 0; arr2Length < arr.length(); arr2Length++) {
								JSONObject item = arr.getJSONObject(arr2Length);
								if (item != null) {
									if (i >= excess) {
										arr2.put(item);
									}
									i = i + ((item.toString()).getBytes(strings[18])).length;
								}
							}
							if (arr2.length() > 0) {
								json.put(strings[3], arr2);
							} else {
								// With no item left, the object becomes null, so saveJson writes
								// an empty file.
								json = null;
							}
							cachedJson = json;
							saveJson(context, strings[1], cachedJson);
						} catch (JSONException e) {
						} catch (UnsupportedEncodingException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Ignores a null context or an empty array; otherwise the task runs on the single-thread
	 * executor, so tasks run one at a time in the order they were submitted.
	 */
	public static void enqueue(Context context, JSONArray jArr) {
		if (context == null) {
			Logger.info();
		} else if (jArr == null || jArr.length() <= 0) {
			Logger.info();
		} else {
			fileExecutor.execute(new CacheTask(context, jArr));
		}
	}

	public static void enqueue(Context context, JSONObject jObj) {
		enqueue(context, new JSONArray().put(jObj));
	}

	/**
	 * Flattens every pending chunk back into one array under the payload key, stores it in
	 * cachedJson and writes the file, so unsent items are kept after a failed send. An empty list
	 * clears the cache first, and an empty array is then still written.
	 */
	private static void saveChunks(Context context, JSONObject jObj, ArrayList<JSONArray> arrs) {
		if (arrs == null || arrs.size() <= 0) {
			clearCache(context);
		}
		JSONArray jArr = new JSONArray();
		for (int i = 0; i < arrs.size(); i++) {
			JSONArray toDelArr = arrs.get(i);
			for (int j = 0; j < toDelArr.length(); j++) {
				if (toDelArr.optJSONObject(j) != null) {
					jArr.put(toDelArr.optJSONObject(j));
				}
			}
		}
		try {
			jObj.put(strings[3], jArr);
		} catch (JSONException e) {
		}
		cachedJson = jObj;
		saveJson(context, strings[1], cachedJson);
	}

	/**
	 * Removes the given chunk from the caller's list, which changes that list, then rewrites the
	 * remaining items. A list holding exactly one chunk is taken to be the chunk being removed,
	 * and the cache is cleared instead.
	 */
	private static void removeChunkAndSave(Context context, JSONObject jObj, JSONArray delArr, ArrayList<JSONArray> arrs) {
		if (arrs != null) {
			if (arrs.size() == 1) {
				clearCache(context);
			} else if (delArr != null && arrs.size() > 1) {
				arrs.remove(delArr);
				JSONArray jArr = new JSONArray();
				for (int i = 0; i < arrs.size(); i++) {
					JSONArray eachArr = arrs.get(i);
					for (int j = 0; j < eachArr.length(); j++) {
						if (eachArr.optJSONObject(j) != null) {
							jArr.put(eachArr.optJSONObject(j));
						}
					}
				}
				try {
					jObj.put(strings[3], jArr);
				} catch (JSONException e) {
				}
				cachedJson = jObj;
				saveJson(context, strings[1], cachedJson);
			}
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Writes the object's text in mode 0, Context.MODE_PRIVATE, which replaces the file's
	 * contents. A null object writes an empty string and so empties the file, which clearCache
	 * relies on. It returns true only when the write succeeds.
	 */
	public static boolean saveJson(Context context, String fileName, JSONObject jObj) {
		if (StringUtils.isEmpty(fileName)) {
			Logger.info();
			return false;
		}

		String typeName = fileName.equals(strings[1]) ? strings[6] : strings[15];
		if (context == null) {
			new StringBuilder(strings[10]).append(typeName).toString();
			Logger.info();
			return false;
		}
		synchronized (lock) {
			String json = "";
			if (jObj != null) {
				json = jObj.toString();
				if (fileName.equals(strings[1])) {
					try {
						// Only the cache file is logged, and in indented form where possible.
						new StringBuilder(strings[8]).append(jObj.toString(1)).toString();
						Logger.verbose();
					} catch (Exception e) {
						new StringBuilder(strings[8]).append(jObj.toString()).toString();
						Logger.verbose();
					}
				}
			}
			FileOutputStream fos = null;
			try {
				fos = context.openFileOutput(fileName, 0);
				fos.write(json.getBytes(strings[0]));
				return true;
			} catch (FileNotFoundException e) {
				new StringBuilder(strings[11]).append(typeName).append(strings[14]).append(e.getMessage())
						.toString();
				Logger.info();
			} catch (UnsupportedEncodingException e) {
				new StringBuilder(strings[5]).append(typeName).append(strings[13]).append(e.getMessage())
						.toString();
				Logger.info();
			} catch (IOException e) {
				new StringBuilder(strings[12]).append(typeName).append(strings[13]).append(e.getMessage())
						.toString();
				Logger.info();
			} catch (NullPointerException e) {
				new StringBuilder(strings[7]).append(typeName).append(strings[9]).append(e.getMessage())
						.toString();
				Logger.info();
			} finally {
				closeQuietly(fos);
			}
			return false;
		}
	}

	/**
	 * Writes the header fields into the same object that holds the payload. It returns false when
	 * the timestamp is 0 or the device id is empty, which can leave some fields already written;
	 * callers then do not send.
	 */
	private static boolean fillHeader(JSONObject HeaderJS, Context context) throws JSONException {
		HeaderJS.put(strings[33], "");
		long ts = CommonUtils.getTimestamp(context);
		if (ts == 0) {
			Logger.warn();
			return false;
		}
		HeaderJS.put(strings[37], ts);
		String did = CommonUtils.getDeviceId(context);
		if (StringUtils.isEmpty(did)) {
			Logger.warn();
			return false;
		}
		HeaderJS.put(strings[36], did);
		HeaderJS.put(strings[34], strings[35]);
		return true;
	}

	/**
	 * Resets the memory copy and empties the cache file.
	 */
	private static void clearCache(Context context) {
		cachedJson = null;
		saveJson(context, strings[1], null);
	}

	/**
	 * The GZIP stream is closed before toByteArray so the gzip trailer is written into the buffer.
	 * The result is null if encoding or compression fails.
	 */
	private static String compress(String str) {
		String resString = null;
		try {
			// gzip
			byte[] data = str.getBytes(strings[0]);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream o = new GZIPOutputStream(bos);
			o.write(data);
			o.close();
			data = bos.toByteArray();
			bos.close();
			resString = CommonUtils.encode(data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return resString;
	}

	/**
	 * Uses the platform default charset for the bytes and returns null if hashing throws.
	 */
	public static String hash(String str) {
		String hashString = null;
		try {
			hashString = HashUtils.hash(str.getBytes(), 10);
		} catch (Exception e) {
			Logger.warn();
		}
		return hashString;
	}

	/**
	 * Sends one record at once with a header. Only status 200 triggers a flush of the cached
	 * items; a record whose send fails is not added to the cache here, and any exception is
	 * swallowed.
	 */
	public static void report(Context context, JSONObject jObj) {
		try {
			JSONArray jArr = new JSONArray();
			jArr.put(jObj);

			JSONObject sendObj = new JSONObject();
			sendObj.put(strings[3], jArr);

			if (fillHeader(sendObj, context)) {
				new StringBuilder(strings[4]).append(jObj.toString()).toString();
				Logger.info();
				if (ReportSender.send(context, sendObj, true) == 200) {
					Logger.info();
					sendCached(context, null);
				}
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Empties the second file and then clears the report cache.
	 */
	public static void reset(Context context) {
		Logger.info();
		saveJson(context, strings[2], null);
		clearCache(context);
	}

	/**
	 * Called with null, it only flushes what is already cached.
	 */
	private static void sendCached(Context context, JSONArray jArr) {
		int maxReportSize = 20 * 1024;
		String str = strings[1];

		// Lazy load; jObj then refers to the same object as cachedJson, so the puts below also
		// change the memory copy.
		if (cachedJson == null) {
			cachedJson = loadJson(context, str);
		}
		JSONObject jObj = cachedJson;
		if (jObj == null) {
			jObj = new JSONObject();
		}
		JSONArray cachedArr = jObj.optJSONArray(strings[3]);
		if (cachedArr == null) {
			cachedArr = new JSONArray();
		}
		try {
			if (jArr != null && jArr.length() > 0) {
				for (int i = 0; i < jArr.length(); i++) {
					cachedArr.put(jArr.get(i));
				}
			}
			// Offline: the merged array is stored and the method stops without splitting or
			// sending.
			if (!CommonUtils.isNetworkConnected(context)) {
				jObj.put(strings[3], cachedArr);
				saveJson(context, str, jObj);
				return;
			}
		} catch (JSONException jException) {
		}

		if (cachedArr.length() > 0) {
			ArrayList<JSONArray> partialArrArr = splitIntoChunks(cachedArr, maxReportSize);
			// Holds the chunks not yet confirmed; removeChunkAndSave removes entries from it, so a
			// later saveChunks writes only the chunks still pending.
			ArrayList<JSONArray> tempArrArr = new ArrayList<>();
			tempArrArr.addAll(partialArrArr);
			try {
				new StringBuilder(strings[19]).append(cachedArr.toString().getBytes(strings[18]).length).toString();
				Logger.info();
			} catch (UnsupportedEncodingException e) {

			}
			new StringBuilder(strings[20]).append(partialArrArr.size()).append(strings[17]).toString();
			Logger.info();
			JSONArray loopArr;
			boolean flagErr401 = false;//用于检测到401的时候不进行当前chunk之后的chunks的网络请求
			for (int partialIdx = 0; partialIdx < partialArrArr.size(); ++partialIdx) {
				loopArr = partialArrArr.get(partialIdx);
				if (flagErr401) {
					break;
				}
				// Empty chunks, which splitIntoChunks can emit around an item larger than 20 KiB,
				// are dropped without a request.
				if (loopArr.length() <= 0) {
					tempArrArr.remove(loopArr);
					continue;
				}
				try {
					// The payload key now holds only this chunk until a save writes the pending
					// set back.
					jObj.put(strings[3], loopArr);
				} catch (JSONException jexception) {
					new StringBuilder(strings[22]).append(jexception).toString();
					Logger.info();
					removeChunkAndSave(context, jObj, loopArr, tempArrArr);
					continue;
				}
				try {
					// Without a valid header, the current object is stored and no further chunks
					// are tried.
					if (!fillHeader(jObj, context)) {
						setCached(context, jObj);
						break;
					}
				} catch (Exception exception) {
					new StringBuilder(strings[16]).append(exception).toString();
					Logger.info();
					setCached(context, jObj);
					break;
				}
				if (jObj != null) {
					try {
						new StringBuilder(strings[21]).append(jObj.toString(1)).toString();
						Logger.debug();
					} catch (JSONException exception) {
						new StringBuilder(strings[21]).append(jObj.toString()).toString();
						Logger.debug();
					}
				}

				// Status 200 and -2 to -5 drop the chunk, 401 clears everything and stops the
				// loop, and any other status keeps all pending chunks and moves on. Example with
				// chunks c1, c2, c3: c1 gets 200, leaving [c2, c3]; c2 gets 500, so both are
				// saved; c3 gets 200, so only c2 remains on file.
				int status = ReportSender.send(context, jObj, true);
				switch (status) {
					case 200:
						removeChunkAndSave(context, jObj, loopArr, tempArrArr);
						break;
					case 429:
					case 404:
					case 500:
					case -1:
					default:
						saveChunks(context, jObj, tempArrArr);
						break;
					case -2:
					case -3:
					case -4:
					case -5:
						removeChunkAndSave(context, jObj, loopArr, tempArrArr);
						break;
					case 401:
						clearCache(context);
						flagErr401 = true;
						break;
				}
			}
		}
	}

	/**
	 * Stores the object in memory and on file together.
	 */
	private static void setCached(Context context, JSONObject jObj) {
		cachedJson = jObj;
		saveJson(context, strings[1], cachedJson);
	}

	// string constants are stored XOR-obfuscated and decoded once at class load
	static {
		// Each entry goes through decode once; entry 25 is combined with serverDomain to build
		// serverUrl.
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode("") };
		serverDomain = decode("");
		serverHost = decode("");
		serverUrl = new StringBuilder(strings[25]).append(serverDomain).toString();
		// One worker thread keeps queued cache tasks in order and prevents them from overlapping.
		fileExecutor = Executors.newSingleThreadExecutor();
		cachedJson = null;
		lock = new Object();
	}

	/**
	 * XORs each character with one of five keys chosen by its position modulo 5; for example
	 * position 7 gives 7 % 5 = 2, so key 43. Applying the same function again restores the input,
	 * and intern lets equal results share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 16;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 88;
					break;
			}
			chars[n] = (char) (key ^ chars[n]);
		}
		return new String(chars).intern();
	}
}
