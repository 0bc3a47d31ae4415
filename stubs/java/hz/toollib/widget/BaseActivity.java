/*
 * Small working replacement for the hz.toollib library (not on any registry): the base of the
 * app's screens. It only keeps whether the screen may be scrolled away by a gesture, a setting the
 * main screen turns off; no such gesture is built here.
 */
package hz.toollib.widget;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    private boolean scrollAble = true;

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }
}
