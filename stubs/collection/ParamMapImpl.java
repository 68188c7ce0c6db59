// Stand-in for androidx.collection.ArrayMap under the name the Firebase instance-id store and the
// transition value maps in SuggestionDataSource use (pointing them at ArrayMap would change five
// first-commit lines).
package collection;

import androidx.collection.ArrayMap;

public class ParamMapImpl extends ArrayMap {
}
