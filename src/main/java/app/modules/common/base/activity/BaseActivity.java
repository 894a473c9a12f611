/*
 * Builds a FrameLayout with the fragment_container id as the whole content view and puts the
 * screen's fragment into it. On a first start onCreate calls onBusinessCreate and adds mFragment
 * at once; after a recreation it only looks up the fragment the fragment manager restored.
 */
package app.modules.common.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.R;

/**
 * Hosts one screen: the subclass sets mFragment in onBusinessCreate and it fills the window.
 * isDark gives a dark window, isHide a full-screen one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Fragment mFragment;

    public abstract void onBusinessCreate();

    public boolean isDark() {
        return false;
    }

    public boolean isHide() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDark()) {
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            getWindow().setStatusBarColor(Color.BLACK);
        }
        if (isHide()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // Only on a first creation: after a restore the fragment manager has already put the
        // fragment back, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            onBusinessCreate();
            if (mFragment != null) {
                // commitNow attaches the fragment before onCreate returns; a null mFragment leaves
                // the container empty.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commitNow();
            }
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }
}
