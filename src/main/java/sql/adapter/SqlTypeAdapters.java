package sql.adapter;

import D2.e_2;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

  public static final boolean hasSqlTypes;

  public static D2.a_2 sqlDateFactory;
  public static D2.a_2 sqlTimeFactory;
  public static D2.a_2 sqlTimestampFactory;

  static {
    boolean found;
    // Probes by name, so runtimes without java.sql still load this class.
    try {
      Class.forName("java.sql.Date");
      found = true;
    } catch (ClassNotFoundException e) {
      found = false;
    }
    hasSqlTypes = found;
    if (hasSqlTypes) {
      new e_2(Date.class);
      new e_2(Timestamp.class);

      sqlDateFactory = SqlDateTypeAdapter.dateType;
      sqlTimeFactory = SqlDateTypeAdapter.timeType;
      sqlTimestampFactory = SqlDateTypeAdapter.timestampType;
    } else {
      // Without java.sql all three factories stay null, so callers must check hasSqlTypes or test
      // for null.
      sqlDateFactory = null;
      sqlTimeFactory = null;
      sqlTimestampFactory = null;
    }
  }}
