/*
 * Decides whether analytics events and user properties meet audience filter criteria, and turns
 * upload batches and filter definitions into an indented text dump for logs. The evaluation
 * methods return three-valued results: TRUE for a match, FALSE for a miss, and null when the
 * filter or the value cannot be evaluated. evaluateEventFilters and evaluateUserProperty pick a
 * comparison by value type and pass it to matchNumber (through matchLongFilter for longs) or to
 * matchStringFilter. The dump methods all add to one shared StringBuilder through indent and
 * appendField, with a nesting level passed down at each step. Other static helpers handle gzip,
 * HTTP connections, long-array bitmaps, parcels and timestamp maps, and use the logger() and
 * names() inherited from BaseHelper.
 */
package analytics.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.ParcelDataException;
import com.google.android.gms.common.internal.Preconditions;
import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class FilterEvaluator extends BaseHelper {
	/**
	 * Read only by isEnabled, and the value there does not change the result.
	 */
	public final int mode;

	public FilterEvaluator(MeasurementEngine serviceContext, int mode) {
		super(serviceContext);
		this.mode = mode;
	}

	/**
	 * Each level adds two spaces, so a level of 3 adds six spaces; zero or a negative count adds
	 * nothing.
	 */
	public static void indent(StringBuilder stringBuilder, int times) {
		int i = 0;
		while (i < times) {
			stringBuilder.append("  ");
			i++;
		}
	}

	/**
	 * Writes a "fieldName {" block at indentLevel, with its fields one level deeper through
	 * appendField and a closing brace at indentLevel; a null filter writes nothing.
	 */
	public static void appendNumberFilter(StringBuilder stringBuilder, int indentLevel, String fieldName,
			NumberFilter numberFilter) {
		if (numberFilter == null) {
			return;
		}
		indent(stringBuilder, indentLevel);
		stringBuilder.append(fieldName);
		stringBuilder.append(" {\n");
		if (numberFilter.comparisonType != null) {
			String comparisonType;
			// These codes (1 less, 2 greater, 3 equal, 4 between) are the same ones matchNumber
			// tests; any other code is printed as unknown rather than rejected.
			switch (numberFilter.comparisonType) {
			default:
				comparisonType = "UNKNOWN_COMPARISON_TYPE";
				break;
			case 4:
				comparisonType = "BETWEEN";
				break;
			case 2:
				comparisonType = "GREATER_THAN";
				break;
			case 1:
				comparisonType = "LESS_THAN";
				break;
			case 3:
				comparisonType = "EQUAL";
				break;
			}
			appendField(stringBuilder, indentLevel, "comparison_type", comparisonType);
		}
		// appendField skips null values, so fields that were never set leave no line in the dump.
		appendField(stringBuilder, indentLevel, "match_as_float", numberFilter.matchAsFloat);
		appendField(stringBuilder, indentLevel, "comparison_value", numberFilter.comparisonValue);
		appendField(stringBuilder, indentLevel, "min_comparison_value", numberFilter.minComparisonValue);
		appendField(stringBuilder, indentLevel, "max_comparison_value", numberFilter.maxComparisonValue);
		indent(stringBuilder, indentLevel);
		stringBuilder.append("}\n");
	}

	/**
	 * Writes "name: value" one level deeper than indentLevel, so fields sit inside the block their
	 * caller opened at indentLevel; the value is printed with its toString.
	 */
	public static void appendField(StringBuilder stringBuilder, int indentLevel, String fieldName, Object value) {
		if (value == null) {
			return;
		}
		indent(stringBuilder, indentLevel + 1);
		stringBuilder.append(fieldName);
		stringBuilder.append(": ");
		stringBuilder.append(value);
		stringBuilder.append('\n');
	}

	/**
	 * Indent levels are fixed at 3 for the block and 4 for the lists because this is only called
	 * from inside an audience_membership block at level 2 in toDebugString.
	 */
	public static void appendAudienceData(StringBuilder stringBuilder, String name,
			AudienceData audienceData) {
		if (audienceData == null) {
			return;
		}
		indent(stringBuilder, 3);
		stringBuilder.append(name);
		stringBuilder.append(" {\n");
		if (audienceData.results != null) {
			indent(stringBuilder, 4);
			stringBuilder.append("results: ");
			int i = 0;
			long[] values = audienceData.results;
			int j = values.length;
			int k = 0;
			while (k < j) {
				Long value = Long.valueOf(values[k]);
				// i counts the entries already written, so a separator goes before every entry
				// except the first; [5, 9] prints "results: 5, 9".
				int m = i + 1;
				if (i != 0)
					stringBuilder.append(", ");
				stringBuilder.append(value);
				k++;
				i = m;
			}
			stringBuilder.append('\n');
		}
		if (audienceData.status != null) {
			indent(stringBuilder, 4);
			stringBuilder.append("status: ");
			int i = 0;
			long[] values = audienceData.status;
			int k = values.length;
			int j = 0;
			while (j < k) {
				Long value = Long.valueOf(values[j]);
				int n = i + 1;
				if (i != 0)
					stringBuilder.append(", ");
				stringBuilder.append(value);
				j++;
				i = n;
			}
			stringBuilder.append('\n');
		}
		indent(stringBuilder, 3);
		stringBuilder.append("}\n");
	}

	/** Stores the timestamp in seconds under the key if it is newer than the stored one. */
	public static void putMaxTimestamp(Map<Integer, Long> timestamps, int key, long timestampMillis) {
		Long current = timestamps.get(Integer.valueOf(key));
		// Integer division truncates to whole seconds, so 1999 ms is stored as 1; a later 1500 ms
		// also becomes 1, which is not greater, so the stored value stays.
		timestampMillis /= 1000L;
		if (current == null || timestampMillis > current.longValue())
			timestamps.put(Integer.valueOf(key), Long.valueOf(timestampMillis));
	}

	/**
	 * Bit n is in word n / 64 at position n % 64, the layout that toLongArray produces; index 70
	 * reads bit 6 of word 1. An index past the array's end returns false instead of going out of
	 * bounds.
	 */
	public static boolean isBitSet(long[] bitmap, int index) {
		if (index >= bitmap.length << 6)
			return false;
		return (1L << index % 64 & bitmap[index / 64]) != 0L;
	}

	/**
	 * Copies the whole response body into memory in 1024-byte chunks and stops as soon as read
	 * returns 0 or -1; the finally block closes the stream even when a read throws.
	 */
	public static byte[] readStream(HttpURLConnection conn) throws IOException {
		InputStream is = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int n = is.read(buffer);
				if (n > 0) {
					baos.write(buffer, 0, n);
				} else {
					return baos.toByteArray();
				}
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Packs the BitSet into 64-bit words, bit i of word w holding bit 64*w+i. The word count comes
	 * from length(), which is the highest set bit plus one, so trailing zero words are dropped and
	 * an empty set gives an empty array; bits {0, 65} give length 66, two words, [1, 2].
	 */
	public static long[] toLongArray(BitSet bitmap) {
		int len = (bitmap.length() + 63) / 64;
		long[] resultArray = new long[len];

		for (int iter = 0; iter < len; ++iter) {
			resultArray[iter] = 0L;
			for (int i = 0; i < 64; ++i) {
				int idx = (iter << 6) + i;
				// Stops the last word at the highest set bit rather than scanning all 64
				// positions.
				if (idx >= bitmap.length())
					break;
				if (bitmap.get(idx)) {
					resultArray[iter] |= 1L << i;
				}
			}
		}

		return resultArray;
	}

	/** Replaces the value of the named param, or appends a new param with that value. */
	public static EventParam[] setParamValue(EventParam[] params, String name, Long value) {
		// Only the first param with the name is changed, in place, and the same array is returned;
		// all three value fields are cleared first so the param holds just one typed value
		// afterwards.
		for (EventParam param : params) {
			if (name.equals(param.name)) {
				param.intValue = null;
				param.stringValue = null;
				param.doubleValue = null;
				if (value instanceof Long) {
					param.intValue = value;
				} else if ((Object) value instanceof String) {
					param.stringValue = (String) (Object) value;
				} else if ((Object) value instanceof Double) {
					param.doubleValue = (Double) (Object) value;
				}
				return params;
			}
		}
		// No param had the name, so the new param goes at the end of a copy one element longer;
		// the caller must use the returned array.
		EventParam[] extended = new EventParam[params.length + 1];
		System.arraycopy(params, 0, extended, 0, params.length);
		EventParam param = new EventParam();
		param.name = name;
		if (value instanceof Long) {
			param.intValue = value;
		} else if ((Object) value instanceof String) {
			param.stringValue = (String) (Object) value;
		} else if ((Object) value instanceof Double) {
			param.doubleValue = (Double) (Object) value;
		}
		extended[params.length] = param;
		return extended;
	}

	/**
	 * Takes the first param whose name equals key and returns its string value if set, else its
	 * int value, else its double value; returns null when no param matches or the match holds no
	 * value.
	 */
	public static Object getParamValue(Event event, String key) {
		EventParam found = null;
		for (EventParam param : event.params) {
			if (param.name.equals(key)) {
				found = param;
				break;
			}
		}
		if (found != null) {
			if (found.stringValue != null)
				return found.stringValue;
			if (found.intValue != null)
				return found.intValue;
			if (found.doubleValue != null)
				return found.doubleValue;
		}
		return null;
	}

	/**
	 * A URL whose connection is not HTTP, such as a file URL, fails with IOException. The
	 * connection gets a 60 s connect timeout, a 61 s read timeout, no automatic redirects and
	 * input enabled.
	 */
	public static HttpURLConnection openHttpConnection(URL url) throws IOException {
		URLConnection urlConn = url.openConnection();
		if (!(urlConn instanceof HttpURLConnection)) {
			throw new IOException("Failed to obtain HTTP connection");
		}
		HttpURLConnection httpConn = (HttpURLConnection) urlConn;
		httpConn.setDefaultUseCaches(false);
		httpConn.setConnectTimeout(60000);
		httpConn.setReadTimeout(61000);
		httpConn.setInstanceFollowRedirects(false);
		httpConn.setDoInput(true);
		return httpConn;

	}

	/**
	 * Accepts an optional sign and digits with at most one decimal point, with at least one digit
	 * somewhere, so "-1.5", ".5" and "5." pass while "1e3", "." and "" fail. Strings longer than
	 * 310 characters and null also fail. Every accepted string can be parsed by BigDecimal.
	 */
	public static boolean isNumericString(String aString) {
		boolean numeric = true;
		if ((aString == null) || (!aString.matches("([+-])?([0-9]+\\.?[0-9]*|[0-9]*\\.?[0-9]+)"))
				|| (aString.length() > 310))
			numeric = false;
		return numeric;
	}

	/**
	 * Expects a map from Integer keys to Long values, such as the one filled by putMaxTimestamp;
	 * entries come out in the map's iteration order. A null map gives null and an empty map an
	 * empty array.
	 */
	public static ChildMessage[] toKeyValueArray(Map map) {
		if (map == null) {
			return null;
		}
		ChildMessage[] keyValues = new ChildMessage[map.size()];
		Iterator<Integer> iterator = ((Set<Integer>) map.keySet()).iterator();
		int i = 0;
		while (iterator.hasNext()) {
			Integer key = iterator.next();
			ChildMessage keyValue = new ChildMessage();
			keyValue.key = key;
			keyValue.value = (Long) map.get(key);
			keyValues[i] = keyValue;
			i++;
		}
		return keyValues;
	}

	/**
	 * Compares a long exactly (ulp 0); returns null instead of throwing when the number cannot be
	 * converted.
	 */
	public static Boolean matchLongFilter(long aLong, NumberFilter numberFilter) {
		try {
			return matchNumber(new BigDecimal(aLong), numberFilter, 0.0D);
		} catch (NumberFormatException e) {
			return null;
		}

	}

	/**
	 * Returns null when the comparison type is missing or 0, when a value it needs is missing, or
	 * when that value is not a plain decimal string; otherwise compares bigNum against the parsed
	 * values. ulp is nonzero only for values that came from doubles.
	 */
	public static Boolean matchNumber(BigDecimal bigNum, NumberFilter numberFilter, double ulp) {
		Preconditions.checkNotNull(numberFilter);
		boolean arePrecondsMet = numberFilter.comparisonType != null && numberFilter.comparisonType != 0;
		if (!arePrecondsMet) {
			return null;
		}
		if (numberFilter.comparisonType == 4) {
			if ((numberFilter.minComparisonValue == null) || (numberFilter.maxComparisonValue == null)) {
				return null;
			}
		} else if (numberFilter.comparisonValue == null)
			return null;

		BigDecimal bigDecFromStringMin = null;
		BigDecimal bigDecFromStringMax = null;
		BigDecimal bigDecFromString = null;
		// Bounds pass isNumericString before they are parsed, so a bound in exponent form such as
		// "1e2" gives null rather than a number.
		if (numberFilter.comparisonType == 4) {
			if ((!isNumericString(numberFilter.minComparisonValue))
					|| (!isNumericString(numberFilter.maxComparisonValue))) {
				return null;
			}
			try {
				bigDecFromStringMin = new BigDecimal(numberFilter.minComparisonValue);
				bigDecFromStringMax = new BigDecimal(numberFilter.maxComparisonValue);
			} catch (NumberFormatException e) {
				return null;
			}
		} else {
			if (!isNumericString(numberFilter.comparisonValue)) {
				return null;
			}
			try {
				bigDecFromString = new BigDecimal(numberFilter.comparisonValue);
			} catch (NumberFormatException e) {
				return null;
			}
		}

		if (numberFilter.comparisonType == 4) {
			if (bigDecFromStringMin == null)
				return null;
		} else if (bigDecFromString == null)
			return null;

		int comparisonType = numberFilter.comparisonType.intValue();
		boolean matches;
		if (comparisonType == 1) {
			// BigDecimal.compareTo returns only -1, 0 or 1, so testing for -1 means strictly less
			// and testing for 1 means strictly greater.
			matches = bigNum.compareTo(bigDecFromString) == -1;
			return matches;
		} else if (comparisonType == 2) {
			matches = bigNum.compareTo(bigDecFromString) == 1;

			return matches;
		} else if (comparisonType == 3) {
			// Gives an open window of two ulps on each side of the filter value. For the double
			// 0.1, its exact binary value is about 5.5e-18 above the decimal 0.1, while 2 *
			// ulp(0.1) is about 2.8e-17, so an EQUAL filter of "0.1" matches.
			if (ulp != 0.0D) {
				// equality within two ulps of the compared double
				matches = (bigNum.compareTo(
						bigDecFromString.subtract(new BigDecimal(ulp).multiply(new BigDecimal(2)))) == 1)
						&& (bigNum.compareTo(
								bigDecFromString.add(new BigDecimal(ulp).multiply(new BigDecimal(2)))) == -1);
				return matches;
			}
			// compareTo ignores scale, so a filter value of "5.0" equals 5.
			matches = bigNum.compareTo(bigDecFromString) == 0;
		} else if (comparisonType == 4) {
			// Both ends are inclusive: 5 and 10 both match a filter of min "5", max "10", while
			// 10.5 does not.
			matches = (bigNum.compareTo(bigDecFromStringMin) != -1)
					&& (bigNum.compareTo(bigDecFromStringMax) != 1);
		} else {
			return null;
		}
		return matches;

	}

	public void setFilterFlags(Integer audienceId, Integer filterId, FilterClause clause, Boolean condA, Boolean condB)
	{
		// A null clause is only logged with its audience and filter IDs; no flag is set.
		if (clause == null)
		{
			logger().warning.logValues("The leaf filter of event or user property filter is null. audience ID, filter ID", audienceId, filterId);
			return;
		}

		// A null condition counts as false. eventOrUserProperty is set when either condition is
		// true, and userProperty only follows condB.
		clause.eventOrUserProperty = ((condA != null && condA.booleanValue()) || (condB != null && condB.booleanValue()));
		clause.userProperty = (condB != null && condB.booleanValue());
	}

	public void appendFilter(StringBuilder stringBuilder, int indentLevel, FilterClause filterClause)
	{
		if (filterClause == null)
		{
			return;
		}
		// appendField indents one deeper than it is given, so string filter fields passed
		// indentTimes print at indentLevel + 2.
		int indentTimes = indentLevel + 1;
		indent(stringBuilder, indentLevel);
		stringBuilder.append("filter {\n");
		appendField(stringBuilder, indentLevel, "complement", filterClause.complement);
		appendField(stringBuilder, indentLevel, "param_name", names().paramName(filterClause.paramName));
		if (filterClause.stringFilter != null)
		{
			StringFilter stringFilter = filterClause.stringFilter;
			indent(stringBuilder, indentTimes);
			stringBuilder.append("string_filter");
			stringBuilder.append(" {\n");
			if (stringFilter.matchType != null)
			{
				String str = "UNKNOWN_MATCH_TYPE";
				// Codes 1 to 6 are the match types that matchStringFilter handles; any other value
				// prints as unknown.
				switch (stringFilter.matchType.intValue())
				{
					case 6:
						str = "IN_LIST";
						break;
					case 1:
						str = "REGEXP";
						break;
					case 2:
						str = "BEGINS_WITH";
						break;
					case 3:
						str = "ENDS_WITH";
						break;
					case 4:
						str = "PARTIAL";
						break;
					case 5:
						str = "EXACT";
				}
			appendField(stringBuilder, indentTimes, "match_type", str);
			}
				appendField(stringBuilder, indentTimes, "expression", stringFilter.expression);
				appendField(stringBuilder, indentTimes, "case_sensitive", stringFilter.caseSensitive);
				// Each list entry is printed as it stands on its own line at indentLevel + 3.
				if (stringFilter.expressionList.length > 0)
				{
					indent(stringBuilder, indentLevel + 2);
					stringBuilder.append("expression_list {\n");
					int expressionCount = stringFilter.expressionList.length;
					for (int j = 0; j < expressionCount; j++)
					{
						String str = stringFilter.expressionList[j];
						indent(stringBuilder, indentLevel + 3);
						stringBuilder.append(str);
						stringBuilder.append("\n");
					}
					stringBuilder.append("}\n");
				}
				indent(stringBuilder, indentTimes);
				stringBuilder.append("}\n");
		}
		// The number filter block opens at indentLevel + 1, so its fields print at indentLevel +
		// 2, the same depth as the string filter's fields.
		appendNumberFilter(stringBuilder, indentTimes, "number_filter", filterClause.numberFilter);
		indent(stringBuilder, indentLevel);
		stringBuilder.append("}\n");
	}

	@Override
	public final boolean isEnabled()
	{
		// Returns false for every mode, including those outside the switch.
		switch (mode) {
			case 0:
				return false;
			case 1:
				return false;
		}
		return false;
	}

	/**
	 * A zero timestamp or a max age of zero or less always counts as expired. The absolute
	 * difference makes timestamps in the future expire as well; with max age 3000 ms, a timestamp
	 * 5000 ms before or after now is expired.
	 */
	public boolean isExpired(long timestampMillis, long maxAgeMillis)
	{
		if ((timestampMillis == 0L) || (maxAgeMillis <= 0L)) {
			return true;
		}else {
			long currTimeLong = System.currentTimeMillis();
			return Math.abs(currTimeLong - timestampMillis) > maxAgeMillis;
		}
	}

	/**
	 * Inflates the whole payload into memory in 1024-byte chunks; a bad gzip header or corrupt
	 * data raises IOException, which is logged and then rethrown to the caller.
	 */
	public byte[] gunzip(byte[] compressed) throws IOException {
		try {

			ByteArrayInputStream compressedByteStream = new ByteArrayInputStream(compressed);
			GZIPInputStream gzipStream = new GZIPInputStream(compressedByteStream);
			ByteArrayOutputStream uncompressedByteStream = new ByteArrayOutputStream();


			byte[] buffer = new byte[1024];
			int nRead;

			while ((nRead = gzipStream.read(buffer)) > 0) {
				uncompressedByteStream.write(buffer, 0, nRead);
			}

			gzipStream.close();
			compressedByteStream.close();
			byte[] uncompressedByteArray = uncompressedByteStream.toByteArray();
			return uncompressedByteArray;
		}catch(IOException ex)
		{
			logger().error.logValue(ex, "Failed to ungzip content");
			throw ex;
		}
	}

	/**
	 * Nesting runs from batch at level 0 to bundle at 1, then user_property, audience_membership
	 * and event at 2, then param and audience data at 3; each block's fields print one level
	 * deeper. Null arrays and null entries are skipped, and names go through names() before
	 * printing.
	 */
	public String toDebugString(UploadBatch container) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\nbatch {\n");
		Bundle2[] bundles = container.bundles;
		int bundleIndex = 0;
		if (bundles != null) {
			int bundleCount = bundles.length;
			bundleIndex = 0;
			while (bundleIndex < bundleCount) {
				Bundle2 bundle = bundles[bundleIndex];
				if (bundle != null) {
					indent(stringBuilder, 1);
					stringBuilder.append("bundle {\n");
					appendField(stringBuilder, 1, "protocol_version", bundle.protocolVersion);
					appendField(stringBuilder, 1, "platform", bundle.platform);
					appendField(stringBuilder, 1, "gmp_version", bundle.gmpVersion);
					appendField(stringBuilder, 1, "uploading_gmp_version", bundle.uploadingGmpVersion);
					appendField(stringBuilder, 1, "config_version", bundle.configVersion);
					appendField(stringBuilder, 1, "gmp_app_id", bundle.gmpAppId);
					appendField(stringBuilder, 1, "app_id", bundle.appId);
					appendField(stringBuilder, 1, "app_version", bundle.appVersion);
					appendField(stringBuilder, 1, "app_version_major", bundle.appVersionMajor);
					appendField(stringBuilder, 1, "firebase_instance_id", bundle.firebaseInstanceId);
					appendField(stringBuilder, 1, "dev_cert_hash", bundle.devCertHash);
					appendField(stringBuilder, 1, "app_store", bundle.appStore);
					appendField(stringBuilder, 1, "upload_timestamp_millis", bundle.uploadTimestampMillis);
					appendField(stringBuilder, 1, "start_timestamp_millis", bundle.startTimestampMillis);
					appendField(stringBuilder, 1, "end_timestamp_millis", bundle.endTimestampMillis);
					appendField(stringBuilder, 1, "previous_bundle_start_timestamp_millis", bundle.previousBundleStartTimestampMillis);
					appendField(stringBuilder, 1, "previous_bundle_end_timestamp_millis", bundle.previousBundleEndTimestampMillis);
					appendField(stringBuilder, 1, "app_instance_id", bundle.appInstanceId);
					appendField(stringBuilder, 1, "resettable_device_id", bundle.resettableDeviceId);
					appendField(stringBuilder, 1, "device_id", bundle.deviceId);
					appendField(stringBuilder, 1, "ds_id", bundle.dsId);
					appendField(stringBuilder, 1, "limited_ad_tracking", bundle.limitedAdTracking);
					appendField(stringBuilder, 1, "os_version", bundle.osVersion);
					appendField(stringBuilder, 1, "device_model", bundle.deviceModel);
					appendField(stringBuilder, 1, "user_default_language", bundle.userDefaultLanguage);
					appendField(stringBuilder, 1, "time_zone_offset_minutes", bundle.timeZoneOffsetMinutes);
					appendField(stringBuilder, 1, "bundle_sequential_index", bundle.bundleSequentialIndex);
					appendField(stringBuilder, 1, "service_upload", bundle.serviceUpload);
					appendField(stringBuilder, 1, "health_monitor", bundle.healthMonitor);
					// android_id is left out when it is zero as well as when it is null.
					if ((bundle.androidId != null) && (bundle.androidId.longValue() != 0L)) {
						appendField(stringBuilder, 1, "android_id", bundle.androidId);
					}
					if (bundle.retryCounter != null)
						appendField(stringBuilder, 1, "retry_counter", bundle.retryCounter);
					if (bundle.userProperties != null) {
						Section[] userProperties = bundle.userProperties;
						int propertyCount = userProperties.length;
						int propertyIndex = 0;
						while (propertyIndex < propertyCount) {
							Section userProperty = userProperties[propertyIndex];
							if (userProperty != null) {
								indent(stringBuilder, 2);
								stringBuilder.append("user_property {\n");
								appendField(stringBuilder, 2, "set_timestamp_millis", userProperty.timestamp);
								appendField(stringBuilder, 2, "name", names().userPropertyName(userProperty.name));
								appendField(stringBuilder, 2, "string_value", userProperty.stringValue);
								appendField(stringBuilder, 2, "int_value", userProperty.longValue);
								appendField(stringBuilder, 2, "double_value", userProperty.doubleValue);
								indent(stringBuilder, 2);
								stringBuilder.append("}\n");
							}
							propertyIndex++;
						}
					}
					if (bundle.audienceMemberships != null) {
						Attribute[] memberships = bundle.audienceMemberships;
						int membershipCount = memberships.length;
						int membershipIndex = 0;
						while (membershipIndex < membershipCount) {
							Attribute membership = memberships[membershipIndex];
							if (membership != null) {
								indent(stringBuilder, 2);
								stringBuilder.append("audience_membership {\n");
								appendField(stringBuilder, 2, "audience_id", membership.audienceId);
								appendField(stringBuilder, 2, "new_audience", membership.newAudience);
								// appendAudienceData uses its own fixed indentation of 3 and 4,
								// which fits this level-2 membership block.
								appendAudienceData(stringBuilder, "current_data", membership.currentData);
								appendAudienceData(stringBuilder, "previous_data",
										membership.previousData);
								indent(stringBuilder, 2);
								stringBuilder.append("}\n");
							}
							membershipIndex++;
						}
					}
					if (bundle.events != null) {
						Event[] events = bundle.events;
						int eventCount = events.length;
						int eventIndex = 0;
						while (eventIndex < eventCount) {
							Event event = events[eventIndex];
							if (event != null) {
								indent(stringBuilder, 2);
								stringBuilder.append("event {\n");
								appendField(stringBuilder, 2, "name", names().eventName(event.name));
								appendField(stringBuilder, 2, "timestamp_millis", event.timestampMillis);
								appendField(stringBuilder, 2, "previous_timestamp_millis", event.previousTimestampMillis);
								appendField(stringBuilder, 2, "count", event.count);
								if (event.params != null) {
									EventParam[] params = event.params;
									int paramCount = params.length;
									int paramIndex = 0;
									while (paramIndex < paramCount) {
										EventParam eventParam = params[paramIndex];
										if (eventParam != null) {
											indent(stringBuilder, 3);
											stringBuilder.append("param {\n");
											appendField(stringBuilder, 3, "name", names().paramName(eventParam.name));
											appendField(stringBuilder, 3, "string_value", eventParam.stringValue);
											appendField(stringBuilder, 3, "int_value", eventParam.intValue);
											appendField(stringBuilder, 3, "double_value", eventParam.doubleValue);
											indent(stringBuilder, 3);
											stringBuilder.append("}\n");
										}
										paramIndex++;
									}
								}
								indent(stringBuilder, 2);
								stringBuilder.append("}\n");
							}
							eventIndex++;
						}
					}
					indent(stringBuilder, 1);
					stringBuilder.append("}\n");
				}
				bundleIndex++;
			}
		}
		stringBuilder.append("}\n");
		return stringBuilder.toString();
	}
    public byte[] gzip(byte[] byteArray) throws IOException {
        try {
            ByteArrayOutputStream gzipedByteStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(gzipedByteStream);
            gzipStream.write(byteArray);
            // Closing the gzip stream writes the remaining compressed data and the gzip trailer,
            // so it must come before toByteArray or the output would be cut short.
            gzipStream.close();
            gzipedByteStream.close();
            byte[] gzipedByteArray = gzipedByteStream.toByteArray();
            return gzipedByteArray;
        }
        catch (IOException ex) {
            logger().error.logValue(ex, "Failed to gzip content");
            throw ex;
        }
    }

    public boolean isNetworkConnected() {
        this.checkState();
        // checkState comes from BaseHelper and runs before the system service is read through
        // appHost's context.
        ConnectivityManager connectivityManager = (ConnectivityManager)this.appHost.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // getActiveNetworkInfo throws SecurityException when the app lacks network-state
        // permission; that case is swallowed and reported as not connected.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (SecurityException ex) {}
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }


	public Parcelable unmarshall(byte[] byteArray, Parcelable.Creator parceledDataCreator) {
		if (byteArray == null) {
			return null;
		}
		// Parcels come from a shared pool, so the finally block recycles this one whether or not
		// reading succeeds.
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(byteArray, 0, byteArray.length);
			// unmarshall leaves the read position at the end of the data, so it is reset to 0
			// before the creator reads from it.
			parcel.setDataPosition(0);
			Parcelable parcelable = (Parcelable) parceledDataCreator.createFromParcel(parcel);
			return parcelable;
		} catch (ParcelDataException ex) {
			logger().error.log("Failed to load parcelable from buffer");
			return null;
		} finally {
			parcel.recycle();
		}
	}

	/**
	 * Returns TRUE when every clause passes, FALSE when the timestamp filter or any clause fails
	 * or a required param is absent, and null when a filter is malformed or a value cannot be
	 * compared. The timestamp filter is checked first, then the clause param names are collected,
	 * then matching params are gathered, then clauses are evaluated in order.
	 */
	public Boolean evaluateEventFilters(EventCriteria eventConditionGroup, String eventName, EventParam[] eventParams,
			long eventTimestamp) {
		if (eventConditionGroup.timestampFilter != null) {
			Boolean timestampMatch = matchLongFilter(eventTimestamp, eventConditionGroup.timestampFilter);
			if (timestampMatch == null) {
				return null;
			}
			if (!timestampMatch.booleanValue()) {
				return Boolean.valueOf(false);
			}
		}
		Set<String> requiredEventParams = new HashSet<>();

		FilterClause[] conditions = eventConditionGroup.clauses;

		int conditionsSize = conditions.length;
		for (int i = 0; i < conditionsSize; i++) {
			FilterClause condition = conditions[i];
			// A single clause with an empty param name makes the whole evaluation null before any
			// param is looked at.
			if (TextUtils.isEmpty(condition.paramName)) {
				logger().warning.logValue(names().eventName(eventName), "null or empty param name in filter. event");
				return null;
			}
			requiredEventParams.add(condition.paramName);
		}
		// Keeps only params that some clause names; if a name appears twice, the later param
		// replaces the earlier one.
		SimpleArrayMap availableEventParams = new ArrayMap();

		for (EventParam p : eventParams) {
			if (!requiredEventParams.contains(p.name)) {
				continue;
			}

			// Prefers int, then double, then string, which differs from getParamValue's order. A
			// required param with no value makes the result null.
			Object value = p.intValue;
			if (value == null) {
				value = p.doubleValue;
				if (value == null) {
					if (p.stringValue != null) {
						value = p.stringValue;
					} else {
						logger().warning.logValues("Unknown value for param. event, param", names().eventName(eventName),
								names().paramName(p.name));
						return null;
					}
				}
			}
			availableEventParams.put(p.name, value);
		}

		for (FilterClause condition : conditions) {
			// complement inverts a clause. The test "!match ^ complement" is true exactly when the
			// clause fails after inversion: a match of true with complement true gives true, so
			// FALSE is returned.
			boolean complement = Boolean.TRUE.equals(condition.complement);
			String paramName = condition.paramName;
			if (TextUtils.isEmpty(paramName)) {
				logger().warning.logValue(names().eventName(eventName), "Event has empty param name. event");
				return null;
			}
			// A missing param reads as null and falls through to the last branch, where it yields
			// FALSE rather than null.
			Object paramValue = availableEventParams.getOrDefault(paramName, null);
			if ((paramValue instanceof Long)) {
				if (condition.numberFilter == null) {
					logger().warning.logValues("No number filter for long param. event, param", names().eventName(eventName),
							names().paramName(paramName));

					return null;
				}

				Boolean matchResult = matchLongFilter(((Long) paramValue).longValue(), condition.numberFilter);
				if (matchResult == null) {
					return null;
				}
				if (!matchResult.booleanValue() ^ complement) {
					return Boolean.valueOf(false);
				}
			} else {
				if ((paramValue instanceof Double)) {
					if (condition.numberFilter == null) {
						logger().warning.logValues("No number filter for double param. event, param",
								names().eventName(eventName), names().paramName(paramName));

						return null;
					}

					double paramDoubleValue = ((Double) paramValue).doubleValue();
					NumberFilter paramNumberFilter = condition.numberFilter;

					Boolean doubleMatch = null;
					try {
						doubleMatch = matchNumber(new BigDecimal(paramDoubleValue), paramNumberFilter,
								Math.ulp(paramDoubleValue));
					} catch (NumberFormatException e) {
						doubleMatch = null;
					}
					if (doubleMatch == null) {
						return null;
					}
					if ((!doubleMatch.booleanValue() ^ complement)) {
						return Boolean.valueOf(false);
					}
				} else if (paramValue instanceof String) {
					// A string filter wins over a number filter. Without one, the string must be
					// numeric for the number filter, and a non-numeric string makes the result
					// null.
					if (condition.stringFilter != null) {
						StringFilter stringFilter = condition.stringFilter;
						Boolean matchResult = null;

						matchResult = matchStringFilter((String) paramValue, stringFilter);

						if (matchResult == null) {
							return null;
						}
						if ((!matchResult.booleanValue() ^ complement))
							return Boolean.valueOf(false);
					}

					else {
						if (condition.numberFilter == null) {
							logger().warning.logValues("No filter for String param. event, param", names().eventName(eventName),
									names().paramName(paramName));
							return null;
						}

						String stringParamValue = (String) paramValue;
						if (!isNumericString(stringParamValue)) {
							logger().warning.logValues("Invalid param value for number filter. event, param",
									names().eventName(eventName), names().paramName(paramName));

							return null;
						}

						NumberFilter paramNumberFilter = condition.numberFilter;

						Boolean matchResult = null;

						if (isNumericString(stringParamValue)) {
							try {
								matchResult = matchNumber(new BigDecimal(stringParamValue), paramNumberFilter, 0.0D);
							} catch (NumberFormatException e) {
								matchResult = null;
							}
						}

						if (matchResult == null) {
							return null;
						}
						if ((!matchResult.booleanValue() ^ complement)) {
							return Boolean.valueOf(false);
						}
					}
				} else {
					if (paramValue == null) {
						logger().debug.logValues("Missing param for filter. event, param", names().eventName(eventName),
								names().paramName(paramName));
						return Boolean.valueOf(false);
					}
					logger().warning.logValues("Unknown param type. event, param", names().eventName(eventName),
							names().paramName(paramName));
					return null;
				}
			}
		}

		return Boolean.valueOf(true);
	}

	/**
	 * Checks one filter against a property, using the first value set in the order long, double,
	 * string. A definite match is XORed with complement, so a match of false with complement true
	 * gives TRUE. A null match stays null and complement does not apply.
	 */
	public Boolean evaluateUserProperty(PropertyCriteria userPropertyConditionGroup, Section userProperty) {
		if (userPropertyConditionGroup.filter == null) {
			logger().warning.logValue(names().userPropertyName(userProperty.name), "Missing property filter. property");

			return null;
		}

		boolean reverse = Boolean.TRUE.equals(userPropertyConditionGroup.filter.complement);

		if (userProperty.longValue != null) {
			if (userPropertyConditionGroup.filter.numberFilter == null) {
				logger().warning.logValue(names().userPropertyName(userProperty.name),
						"No number filter for long property. property");

				return null;
			}
			// Longs are compared exactly; doubles below get the two-ulp tolerance from
			// matchNumber.
			Boolean matchResult = matchLongFilter(userProperty.longValue.longValue(),
					userPropertyConditionGroup.filter.numberFilter);

			return matchResult != null ? Boolean.valueOf(matchResult.booleanValue() ^ reverse) : null;
		}

		Boolean matchesDoubleValue;
		if (userProperty.doubleValue != null) {
			if (userPropertyConditionGroup.filter.numberFilter == null) {
				logger().warning.logValue(names().userPropertyName(userProperty.name),
						"No number filter for double property. property");

				return null;
			}

			double doubleValue = userProperty.doubleValue.doubleValue();
			NumberFilter numericFilter = userPropertyConditionGroup.filter.numberFilter;

			try {
				matchesDoubleValue = matchNumber(new BigDecimal(doubleValue), numericFilter, Math.ulp(doubleValue));
			} catch (NumberFormatException e) {
				matchesDoubleValue = null;
			}

			return matchesDoubleValue != null ? Boolean.valueOf(matchesDoubleValue.booleanValue() ^ reverse) : null;

		}

		if (userProperty.stringValue != null) {
			String stringValue = userProperty.stringValue;

			// As with event params, a string filter is used first, and the number filter only
			// applies to numeric strings.
			if (userPropertyConditionGroup.filter.stringFilter != null) {
				StringFilter stringFilter = userPropertyConditionGroup.filter.stringFilter;

				Boolean matchResult = matchStringFilter(stringValue, stringFilter);
				if (matchResult == null) {
					return null;
				}
				if (matchResult.booleanValue() ^ reverse) {
					return Boolean.valueOf(true);
				}
				return Boolean.valueOf(false);
			}

			if (userPropertyConditionGroup.filter.numberFilter == null) {
				logger().warning.logValue(names().userPropertyName(userProperty.name),
						"No string or number filter defined. property");

				return null;
			}
			if (isNumericString(stringValue)) {
				NumberFilter filter = userPropertyConditionGroup.filter.numberFilter;
				Boolean matchResult = null;
				if (isNumericString(stringValue)) {
					try {
						matchResult = matchNumber(new BigDecimal(stringValue), filter, 0.0D);
					} catch (NumberFormatException e) {
						matchResult = null;
					}
				}

				return matchResult != null ? Boolean.valueOf(matchResult.booleanValue() ^ reverse) : null;
			}

			logger().warning.logValues("Invalid user property value for Numeric number filter. property, value",
					names().userPropertyName(userProperty.name), stringValue);

			return null;
		}

		// A property with no long, double or string value cannot be evaluated, so the result is
		// null.
		logger().warning.logValue(names().userPropertyName(userProperty.name), "User property has no value, property");

		return null;
	}

	/**
	 * Match types are 1 regex (whole-string), 2 begins with, 3 ends with, 4 contains, 5 exact and
	 * 6 in list. Returns null for a null value, a missing or zero type, or a missing expression or
	 * empty list for that type.
	 */
	public Boolean matchStringFilter(String value, StringFilter stringFilter) {
		Preconditions.checkNotNull(stringFilter);
		if (value == null) {
			return null;
		}
		if ((stringFilter.matchType == null) || (stringFilter.matchType.intValue() == 0)) {
			return null;
		}
		if (stringFilter.matchType.intValue() == 6) {
			if ((stringFilter.expressionList == null) || (stringFilter.expressionList.length == 0)) {
				return null;
			}
		} else {
			if (stringFilter.expression == null) {
				return null;
			}
		}
		int matchType = stringFilter.matchType.intValue();
		boolean caseSensitive = (stringFilter.caseSensitive != null) && (stringFilter.caseSensitive.booleanValue());
		String expression = stringFilter.expression;
		// The regex is never upper-cased because the pattern flag handles case instead;
		// upper-casing would change "\d" into "\D" and reverse its meaning.
		if ((!caseSensitive) && (matchType != 1) && (matchType != 6)) {
			expression = stringFilter.expression.toUpperCase(Locale.ENGLISH);
		}
		List<String> expressionList;
		if (stringFilter.expressionList == null) {
			expressionList = null;
		} else if (!caseSensitive) {
			expressionList = new ArrayList<>();
			for (String item : stringFilter.expressionList) {
				expressionList.add(item.toUpperCase(Locale.ENGLISH));
			}
		} else {
			expressionList = Arrays.asList(stringFilter.expressionList);
		}
		String regex = null;
		if (matchType == 1) {
			regex = expression;
		}
		if (matchType == 6) {
			if ((expressionList == null) || (expressionList.size() == 0)) {
				return null;
			}
		} else if (expression == null) {
			return null;
		}
		// The value is upper-cased to match the expression: with case-insensitive BEGINS_WITH
		// "sh", "Shoes" becomes "SHOES" and starts with "SH", so it matches.
		if ((!caseSensitive) && (matchType != 1)) {
			value = value.toUpperCase(Locale.ENGLISH);
		}
		switch (matchType) {
		case 1:
			try {
				// 66 = CASE_INSENSITIVE | UNICODE_CASE
				return Boolean.valueOf(Pattern.compile(regex, caseSensitive ? 0 : 66).matcher(value).matches());
			} catch (PatternSyntaxException e) {
				// A pattern that does not compile is logged and gives null rather than false.
				logger().warning.logValue(regex, "Invalid regular expression in REGEXP audience filter. expression");
				return null;
			}
		case 2:
			return Boolean.valueOf(value.startsWith(expression));
		case 3:
			return Boolean.valueOf(value.endsWith(expression));
		case 4:
			return Boolean.valueOf(value.contains(expression));
		case 5:
			return Boolean.valueOf(value.equals(expression));
		case 6:
			// The value must equal a whole list entry; a substring of an entry does not match.
			return Boolean.valueOf(expressionList.contains(value));
		default:
			return null;
		}
	}
}
