/*
 * Opens UnityWebViewDialog over the running game and checks it through Robolectric shadows. The
 * first show loads the page with JavaScript and DOM storage on. A second show while the dialog is
 * open changes nothing. The close button blanks the page, destroys the WebView and dismisses the
 * dialog.
 */
package com.pellalix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The web-page dialog over the running game. */
@RunWith(RobolectricTestRunner.class)
public class UnityWebViewDialogTest {
    @Test
    public void showsPageOnceAndCloseButtonClosesIt() {
        Activity game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().get();
        UnityWebViewDialog.show(game, "http://localhost/notice.html");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The content view holds one layout: child 0 is the WebView and child 1 the close button,
        // and the lines below depend on that order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        assertEquals("http://localhost/notice.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());

        // A second show while the dialog is open must neither create a new dialog nor load the new
        // URL.
        UnityWebViewDialog.show(game, "http://localhost/other.html");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("http://localhost/notice.html", shadowOf(webView).getLastLoadedUrl());

        // Closing loads about:blank before destroying the WebView, and only then dismisses the
        // dialog.
        layout.getChildAt(1).performClick();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertFalse(dialog.isShowing());
    }
}
