/*
 * Stand-in for the support library's ActionBar, handing on to the platform's ActionBar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }
}
