package sql.adapter;

import A2.x_2;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends x_2 {

  public static final D2.a_2 dateType = new D2.a_2(4);
  public static final D2.a_2 timeType = new D2.a_2(5);
  public static final D2.a_2 timestampType = new D2.a_2(6);
  public final int kind;
  public final Object format;

  /**
   * Kind 1 formats with a 12-hour clock and AM/PM marker. Every other kind uses the month
   * abbreviation, day and four-digit year. Use this constructor only for kinds 0 and 1, since
   * other kinds reach the delegate cast in a().
   */
  public SqlDateTypeAdapter(int type) {
    kind = type;
    switch (kind){
      case 1:
        format = new SimpleDateFormat("hh:mm:ss a");
        break;
      default:
        format = new SimpleDateFormat("MMM d, yyyy");
        break;
    }
  }

  /**
   * Kind 2 writes Timestamps through the wrapped adapter, which is kept in format.
   */
  public SqlDateTypeAdapter(x_2 delegate) {
    kind = 2;
    format = delegate;
  }

  @Override
  public void a(G2.a_2 out, Object value) {
    switch (kind){
      case 0:{
        java.sql.Date date = (java.sql.Date) value;
        if (date == null) {
          out.t();
        } else {
          String dateFormatAsString;
          // SimpleDateFormat is not thread-safe, so formatting holds this adapter's lock.
          synchronized (this) {
            dateFormatAsString = ((SimpleDateFormat)format).format(date);
          }
          out.z(dateFormatAsString);
        }
      }
      break;
      case 1:{
        Time time = (Time) value;
        if (time == null) {
          out.t();
        } else {
          String timeFormatAsString;
          synchronized (this) {
            timeFormatAsString = ((SimpleDateFormat)format).format(time);
          }
          out.z(timeFormatAsString);
        }
      }
      break;
      default:
        ((x_2)format).a(out, (Timestamp) value);
        break;
    }

  }

}
