// Stand-in for an unidentified library internal pager that TaskRunnable kind 3 (dead) turns back
// to its first page.
package pager;

public interface ListPager {
    void setPage(int page);
}
