/*
 * Shows a URL in a WebView that fills a transparent dialog, with a close button pinned to the
 * top-right corner. The dialog and WebView live in static fields shared by show and close. Both
 * methods post their work to the UI thread, and close destroys the WebView before it dismisses and
 * forgets the dialog, so the next show builds both afresh.
 */
package com.pellalix.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class UnityWebViewDialog {

    /**
     * Null whenever no page is open; show assigns these fields and close clears them.
     */
    private static WebView webView;
    private static Dialog dialog;

    // 在 UI 线程中打开页面
    public static void show(Activity activity, String url) {
        activity.runOnUiThread(() -> {
            // A call while a page is already visible is ignored, so repeated calls never stack
            // dialogs.
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back or an outside touch closes through close() too, so the WebView is destroyed.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(d -> close(activity));

            FrameLayout layout = new FrameLayout(activity);
            webView = new WebView(activity);

            WebSettings settings = webView.getSettings();
            // JavaScript and DOM storage are switched on so that script-driven pages that keep
            // local state can run.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            // The default WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            layout.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            ImageButton closeBtn = new ImageButton(activity);
            closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeBtn.setBackgroundColor(Color.TRANSPARENT);
            // The button is 40 dp square with 20 dp margins, so it keeps its physical size across
            // screen densities.
            int buttonSize = dp(activity, 40);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            params.gravity = Gravity.END | Gravity.TOP;
            params.topMargin = dp(activity, 20);
            params.rightMargin = dp(activity, 20);
            closeBtn.setLayoutParams(params);

            closeBtn.setOnClickListener(view -> close(activity));

            layout.addView(closeBtn);

            dialog.setContentView(layout);
            dialog.show();
        });
    }

    // 安全关闭页面
    public static void close(Activity activity) {
        activity.runOnUiThread(() -> {
            if (webView != null) {
                // Loading a blank page first stops the current page, including its scripts and
                // media, before destroy releases the WebView.
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    // dp 转像素
    private static int dp(Activity activity, int dp) {
        // applyDimension multiplies by the display density and the cast truncates, so 20 dp at a
        // density of 1.5 becomes 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
