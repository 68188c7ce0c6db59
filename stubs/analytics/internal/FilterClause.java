package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's audience filter on one event parameter or user
 * property: a string or number filter, optionally negated.
 */
public class FilterClause {
    public Boolean complement;
    public String paramName;
    public StringFilter stringFilter;
    public NumberFilter numberFilter;
    public Boolean eventOrUserProperty;
    public Boolean userProperty;
}
