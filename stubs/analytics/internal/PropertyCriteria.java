package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's audience user property filter.
 */
public class PropertyCriteria {
    public FilterClause filter;
}
