/*
 * Starts the intro screen directly under Robolectric and follows where its get-started button
 * leads, first for a new user and then for one stored as signed in. The first test checks the
 * choose screen and the background service were started and the intro finished; the second builds
 * the home screen from the intent intro started and checks its tabs.
 */
package com.apps.women.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;

import com.apps.women.security.Receiver.MyService;
import com.apps.women.security.Views.ChooseActivity;
import com.apps.women.security.Views.HomeActivity;
import com.apps.women.security.Views.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void getStartedOpensChooseAndStartsTheService() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        intro.get().findViewById(R.id.get_started).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records activity and service starts instead of running them, so they are
        // read from the application's shadow.
        assertEquals(ChooseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(intro.get().isFinishing());
    }

    @Test
    public void loggedInUserGoesHomeWithFiveTabs() {
        // Setting islogin alone is enough to send get-started straight to home.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("islogin", true).commit();
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        intro.get().findViewById(R.id.get_started).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent intro started, so home gets the same extras a real start would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        // Index 3 is the fourth of the five tabs.
        assertEquals("Kidnap", tabs.getTabAt(3).getText().toString());
    }
}
