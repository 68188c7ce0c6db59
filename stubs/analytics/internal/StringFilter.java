package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's audience string filter: a match type, the
 * expression or list of expressions, and case sensitivity.
 */
public class StringFilter {
    public Integer matchType;
    public String expression;
    public Boolean caseSensitive;
    public String[] expressionList = new String[0];
}
