/*
 * Each test gets a fresh MainActivity in main, made after static state is reset and the cache is
 * filled, in that order.
 */
package com.renrivel.bahubalitwohindi;

import com.renrivel.bahubalitwohindi.Activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renrivel.bahubalitwohindi.AppRun.*;

/**
 * Tests that begin on MainActivity, opened by the splash over a cache fetched from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreen {

    MainActivity main;

    @Before
    public void openMain() throws Exception {
        // The order matters: reset points apiUrl at the server that fetch uses, and main needs the
        // cache that fetch fills.
        reset();
        fetch();
        main = main();
    }
}
