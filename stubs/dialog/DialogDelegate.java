// Stand-in for the alert dialog of Samsung's appcompat fork (SESL), which no registry serves: the
// controller whose panels are re-padded on rotation and the view laid out again afterwards.
package dialog;

import android.view.View;

public class DialogDelegate {
    public DialogController controller;
    public View view;
}
