/*
 * Tests of how the app starts: from SplashActivity to WelcomeActivity on a first run or to
 * MainActivity for a logged-in user, a splash that is left and then resumed, a recreated
 * MainActivity's tabs, and a guest going from the welcome screen to the posts. Each test builds
 * its screens with Robolectric and moves the main looper's clock with passTime instead of waiting
 * on the wall clock.
 */
package com.talvevio.vting;

import android.support.v4.app.Fragment;
import android.view.View;

import com.base.library.utils.SharePreferenceUtils;
import com.talvevio.vting.ui.common.SplashActivity;
import com.talvevio.vting.ui.common.WelcomeActivity;
import com.talvevio.vting.ui.posts.view.PostsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstStartGoesToWelcome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds on the looper clock is enough for the splash to route onward, since the
        // next started screen must then be WelcomeActivity.
        passTime(3000);

        next(WelcomeActivity.class);
    }

    @Test
    public void loggedInUserGoesToMainWithPostingButton() {
        // Setting firstIn to false marks this as a repeat start, so the splash routes a logged-in
        // user to MainActivity and not to the welcome screen.
        SharePreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "firstIn", false);
        login("Starter");

        Robolectric.buildActivity(SplashActivity.class).setup();
        passTime(3000);

        MainActivity main = next(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_post).getVisibility());
    }

    @Test
    public void splashLeftEarlyRoutesOnlyWhenBack() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop();
        // While the splash is stopped, its time passing must start no screen. It routes only after
        // it is restarted and resumed.
        passTime(3000);
        assertFalse(started());

        splash.restart().start().resume();
        passTime(3000);
        next(WelcomeActivity.class);
    }

    @Test
    public void recreatedMainShowsOneTabAtATime() {
        login("Rotator");
        // recreate() rebuilds MainActivity from its saved state. The loop below then counts the
        // visible fragments in main_container, which must come to exactly one after the message
        // tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        click(main.findViewById(R.id.main_tab_message));

        int shown = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.main_container && tab.isVisible()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void guestBrowsesFromWelcomeToPosts() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_text_visitor).performClick();
        // The start that follows the visitor click is waited for, not assumed to have happened
        // already.
        waitUntil(AppTestBase::started);

        MainActivity main = next(MainActivity.class);
        // A guest gets no posting button, and the main container holds the posts list.
        assertEquals(View.GONE, main.findViewById(R.id.main_post).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PostsFragment);
    }
}
