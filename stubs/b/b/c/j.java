// Stand-in for the support library's compat activity: an Activity that tracks its lifecycle state in e_2.
package b.b.c;

import android.app.Activity;
import android.os.Bundle;

import b.n.d_2;

/**
 * Only the state field changes. No observers are told, unlike the library's lifecycle registry,
 * which notifies its observers of each change.
 */
public class j extends Activity {
    public final d_2 e_2 = new d_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_2.b_4 = d_2.b_2.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        e_2.b_4 = d_2.b_2.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        e_2.b_4 = d_2.b_2.RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        e_2.b_4 = d_2.b_2.STARTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        e_2.b_4 = d_2.b_2.CREATED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        e_2.b_4 = d_2.b_2.DESTROYED;
    }
}
