package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's audience event filter: its parameter filters and a
 * filter on the event count.
 */
public class EventCriteria {
    public NumberFilter timestampFilter;
    public FilterClause[] clauses = new FilterClause[0];
}
