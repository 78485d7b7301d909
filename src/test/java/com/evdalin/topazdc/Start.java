package com.evdalin.topazdc;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric, its host here: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launcher() throws Exception {
        Activity screen = TestApp.launch();
        System.out.println("Started " + screen.getClass().getName() + " from the launcher intent");
        assertFalse(screen.isFinishing());
    }
}
