/*
 * Stand-in for the support library's DrawerLayout. Its drawer is the child laid out at start: it is
 * shut until opened, and the lock modes say whether it may be opened.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    /** What listens to the drawer: the drawer toggle. */
    public interface DrawerListener {
    }

    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        return null;
    }

    /**
     * The listener is ignored in this stub, while the support library's DrawerLayout tells it of
     * slides, openings and closings.
     */
    public void setDrawerListener(DrawerListener listener) {
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawer(Gravity.START);
        }
    }

    /** Opens the drawer, unless it is locked. */
    public void openDrawer(int gravity) {
        // A locked drawer stays shut here even when opened from code, unlike the support library's
        // DrawerLayout, where the lock only stops the user's gestures.
        if (lockMode == LOCK_MODE_UNLOCKED) {
            drawer().setVisibility(VISIBLE);
        }
    }

    /** Closes the drawer. */
    public void closeDrawer(int gravity) {
        drawer().setVisibility(GONE);
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }
}
