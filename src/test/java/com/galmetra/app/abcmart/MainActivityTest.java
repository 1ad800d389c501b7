package com.galmetra.app.abcmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galmetra.app.abcmart.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchLoadsTheHostWithTheAppUserAgentAndStartsTheSplash() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaWebView web = activity.findViewById(R.id.web_view_main);

        assertEquals(Constant.getUrlHost(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(Constant.USER_AGENT));
        advance(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivLoading).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, Constant.getUrlHost());
        assertEquals(View.GONE, activity.findViewById(R.id.ivLoading).getVisibility());
        assertNotNull(nextStarted(activity));
    }
}
