// Stand-in for androidx.collection.LongSparseArray (the item-id map of the transition value maps
// in SuggestionDataSource's variant 8) under the name that code uses.
package collection;

import androidx.collection.LongSparseArray;

public class SparseMap extends LongSparseArray {
}
