/*
 * Acts as the Gson adapter for the java.sql date types, with kind choosing the behaviour. Kind 0
 * handles java.sql.Date with the pattern "MMM d, yyyy". Kind 1 handles Time with "hh:mm:ss a".
 * Kind 2 handles Timestamp through a delegate adapter that yields java.util.Date. The format field
 * holds either the SimpleDateFormat or the delegate. Formatting and parsing lock on this instance
 * because SimpleDateFormat keeps mutable state. The static factory fields expose Gson's own sql
 * type factories to SqlTypeAdapters.
 */
package sql.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter {

  public static final TypeAdapterFactory dateType = SqlTypesSupport.DATE_FACTORY;
  public static final TypeAdapterFactory timeType = SqlTypesSupport.TIME_FACTORY;
  public static final TypeAdapterFactory timestampType = SqlTypesSupport.TIMESTAMP_FACTORY;
  public final int kind;
  public final Object format;

  public SqlDateTypeAdapter(int type) {
    kind = type;
    // Kind 1 gets the time pattern, and every other kind gets the date pattern.
    switch (kind){
      case 1:
        // "hh" is the 12-hour clock with an AM/PM marker, so 14:05:09 is written as "02:05:09 PM"
        // in an English locale.
        format = new SimpleDateFormat("hh:mm:ss a");
        break;
      default:
        format = new SimpleDateFormat("MMM d, yyyy");
        break;
    }
  }

  public SqlDateTypeAdapter(TypeAdapter delegate) {
    kind = 2;
    format = delegate;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    switch (kind){
      case 0:{
        java.sql.Date date = (java.sql.Date) value;
        if (date == null) {
          out.nullValue();
        } else {
          String dateFormatAsString;
          // One lock on this adapter makes every format and parse call on the shared
          // SimpleDateFormat run one at a time.
          synchronized (this) {
            dateFormatAsString = ((SimpleDateFormat)format).format(date);
          }
          out.value(dateFormatAsString);
        }
      }
      break;
      case 1:{
        Time time = (Time) value;
        if (time == null) {
          out.nullValue();
        } else {
          String timeFormatAsString;
          synchronized (this) {
            timeFormatAsString = ((SimpleDateFormat)format).format(time);
          }
          out.value(timeFormatAsString);
        }
      }
      break;
      default:
        ((TypeAdapter)format).write(out, (Timestamp) value);
        break;
    }

  }

  /**
   * Reads what write produces: null, a formatted date or time, or a Timestamp through the
   * delegate.
   */
  @Override
  public Object read(JsonReader in) throws IOException {
    if (kind != 0 && kind != 1) {
      java.util.Date date = (java.util.Date) ((TypeAdapter) format).read(in);
      // The delegate's Date becomes a Timestamp for the same millisecond instant, and null stays
      // null.
      return date == null ? null : new Timestamp(date.getTime());
    }
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String text = in.nextString();
    try {
      java.util.Date parsed;
      synchronized (this) {
        parsed = ((SimpleDateFormat) format).parse(text);
      }
      // The parsed instant becomes a Time for kind 1 and a java.sql.Date otherwise. For example,
      // "02:05:09 PM" read with kind 1 gives a Time holding that clock time.
      return kind == 1 ? new Time(parsed.getTime()) : new java.sql.Date(parsed.getTime());
    } catch (ParseException e) {
      // For kind 0, the text "abc" fails with "Failed parsing 'abc' as SQL Date", and the
      // ParseException is kept as the cause.
      throw new IOException("Failed parsing '" + text + "' as SQL " + (kind == 1 ? "Time" : "Date"), e);
    }
  }

}
