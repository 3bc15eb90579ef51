/*
 * Stand-in for the design library's Snackbar: its text is shown as a Toast, which has no action.
 */
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text, duration));
    }

    /** Sets the action, which a Toast can't show. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        // The action is dropped in this stub; the design library's Snackbar shows it as a button
        // that calls the listener.
        return this;
    }

    public void show() {
        toast.show();
    }
}
