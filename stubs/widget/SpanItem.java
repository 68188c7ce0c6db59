// Stand-in for StaggeredGridLayoutManager's full-span record, which the library keeps
// package-private: the adapter position of an item that spans every column.
package widget;

public class SpanItem {
    public int position;
}
