// Stand-in for recyclerview's ViewBoundsCheck.BoundFlags, which the library keeps package-private.
// flags holds four 4-bit groups, one per comparison (child start vs parent start, child start vs
// parent end, child end vs parent start, child end vs parent end); in each group bit 1 accepts
// "greater", bit 2 "equal" and bit 4 "less". A group left at 0 is not checked.
package widget;

public class BoundsFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public boolean matches() {
        return accepts(0, this.childStart, this.parentStart)
                && accepts(4, this.childStart, this.parentEnd)
                && accepts(8, this.childEnd, this.parentStart)
                && accepts(12, this.childEnd, this.parentEnd);
    }

    private boolean accepts(int shift, int value, int bound) {
        int group = (this.flags >> shift) & 7;
        if (group == 0) {
            return true;
        }
        int outcome = value > bound ? 1 : value == bound ? 2 : 4;
        return (group & outcome) != 0;
    }
}
