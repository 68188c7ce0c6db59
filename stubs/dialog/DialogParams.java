// Stand-in for appcompat's AlertController.AlertParams, which the library keeps package-private:
// the checked-item flags that dialog.CheckedListAdapter reads.
package dialog;

public class DialogParams {
    public boolean[] checkedItems;
}
