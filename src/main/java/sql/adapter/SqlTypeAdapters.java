/*
 * Checks once, when the class loads, whether java.sql.Date can be loaded. Only if it can are
 * Gson's sql date, time and timestamp factories published; otherwise all three fields are null.
 */
package sql.adapter;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

  public static final boolean hasSqlTypes;

  public static TypeAdapterFactory sqlDateFactory;
  public static TypeAdapterFactory sqlTimeFactory;
  public static TypeAdapterFactory sqlTimestampFactory;

  static {
    boolean found;
    try {
      Class.forName("java.sql.Date");
      found = true;
    } catch (ClassNotFoundException e) {
      found = false;
    }
    hasSqlTypes = found;
    // SqlDateTypeAdapter is referenced only in this branch, so it is not initialized when java.sql
    // is absent.
    if (hasSqlTypes) {
      sqlDateFactory = SqlDateTypeAdapter.dateType;
      sqlTimeFactory = SqlDateTypeAdapter.timeType;
      sqlTimestampFactory = SqlDateTypeAdapter.timestampType;
    } else {
      sqlDateFactory = null;
      sqlTimeFactory = null;
      sqlTimestampFactory = null;
    }
  }}
