package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's audience number filter: a comparison type (1 less
 * than, 2 greater than, 3 equal, 4 between) and its bounds as decimal strings.
 */
public class NumberFilter {
    public Integer comparisonType;
    public Boolean matchAsFloat;
    public String comparisonValue;
    public String minComparisonValue;
    public String maxComparisonValue;
}
