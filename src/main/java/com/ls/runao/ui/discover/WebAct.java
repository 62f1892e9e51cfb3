/*
 * Shows one article from the launching intent's "data" extra as a locally built HTML page in a
 * WebView, and opens its images full screen in an ImageWatcher when tapped. initView reads the
 * extra, sets up the watcher helper and calls onCreateView. onCreateView configures the WebView,
 * registers WebAppInterface under the JavaScript name "webkit" and loads the page. When the page
 * finishes, addImageClickListner injects a script that makes each img call back into
 * WebAppInterface, which passes an index to showImages on the UI thread. watcherState, set to
 * displaying by showImages and back to hiding by the watcher listener, decides whether back closes
 * the viewer or the screen.
 */
package com.ls.runao.ui.discover;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.widget.imagewatcher.GlideSimpleLoader;
import com.ls.runao.ui.widget.imagewatcher.ImageWatcher;
import com.ls.runao.ui.widget.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

public class WebAct extends MyBaseActivity {
    private ImageWatcherHelper iwHelper;
    private GetInfoList.Response.Data mData;
    private WebView webView;
    /**
     * Image URLs from the article; a tapped image's index in the page is used as a position in
     * this list, so its order has to match the img tags in the content.
     */
    private List<String> imgUrlList;
    /**
     * Starts as hiding, so back leaves the screen until an image has been opened.
     */
    private volatile int watcherState = ImageWatcher.STATE_EXIT_HIDING;//4:关闭  3:弹出

    @Override
    public void initView() {
        setContentView(R.layout.act_web);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("文章详情");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The top-left button closes an open image viewer first, the same rule
                // onBackPressed follows.
                if (watcherState == ImageWatcher.STATE_ENTER_DISPLAYING) {
                    iwHelper.hide();
                } else {
                    onBackPressed();
                }
            }
        });

        webView = getView(R.id.webView);
        // Without the extra mData stays null, and onCreateView then loads nothing, leaving the
        // WebView blank.
        if (getIntent().getSerializableExtra("data") != null) {
            mData = (GetInfoList.Response.Data) getIntent().getSerializableExtra("data");
        }
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader());
        iwHelper.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position,
                                            Uri uri, float animatedValue, int state) {

            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
                // Only the hiding state is copied here; the displaying state is set by showImages
                // when the viewer opens.
                if (state == ImageWatcher.STATE_EXIT_HIDING) {
                    watcherState = ImageWatcher.STATE_EXIT_HIDING;
                }
            }
        });
        onCreateView();
    }

    @Override
    public void beforeView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void updateDatas() {

    }

    public void onCreateView() {
        if (mData != null) {
            imgUrlList = mData.getImgUrlList();
            // Title, creation time and source are escaped with htmlEncode, and empty ones become
            // empty text; the body from getContent is inserted as raw HTML so its markup renders.
            String content = "<html> \n"
                    + "<head> \n"
                    + "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n"
                    + "<style type=\"text/css\"> \n"
                    + "body {font-size:20px;}\n"
                    + "</style> \n"
                    + "</head> \n"
                    + "<body>"
                    + "<h3>\n"
                    + (TextUtils.isEmpty(mData.getTitle()) ? "" : TextUtils.htmlEncode(mData.getTitle()))
                    + "</h3>\n"
                    + "<h6>\n"
                    + (TextUtils.isEmpty(mData.getCreateTime()) ? "" : TextUtils.htmlEncode(mData.getCreateTime()))
                    + " "
                    + (TextUtils.isEmpty(mData.getInfoSource()) ? "" : TextUtils.htmlEncode(mData.getInfoSource()))
                    + "</h6>\n"
                    + mData.getContent()
                    + "</body></html>";
            initWebViewSetting();
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new MyWebViewClient());
            // The name "webkit" is the window.webkit object the injected script calls, so the two
            // must change together.
            webView.addJavascriptInterface(new WebAppInterface(this), "webkit");
            // Inline images sized at half width are rewritten to fit the screen width with
            // proportional height; only this exact style text is matched.
            content = content.replace("style=\"width: 50%;\"", "style=\"max-width:100%;height:auto;\"");
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    private void addImageClickListner() {
        // Runs inside the loaded page: each img gets an onclick that passes its position in
        // document order to showBigImg; let gives each handler its own i.
        webView.loadUrl("javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");"
                + "for(let i=0;i<imgs.length;i++){"
                + "imgs[i].onclick=function(){"
                + "window.webkit.showBigImg(i,this.src);"
                + "}"
                + "}"
                + "})()");
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on at both page start and page finish because the javascript:
            // URL injected next only runs with it enabled.
            view.getSettings().setJavaScriptEnabled(true);
            addImageClickListner();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void initWebViewSetting() {
        // Each article opens with the WebView's cache and back history emptied.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //设置滚动条在WebView内侧

        //设置WebView的各式代码
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Web contents debugging is turned on only on API 19 and up, and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= 19 && 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//注意安卓5.0以上的权限问题
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true); // 让WebView支持JavaScript。
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放。
        webSettings.setSupportZoom(true);// 设置可以支持缩放。方法根据 BuiltInZoomControls 判断是否有效果。
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具。
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);//设置允许访问文件数据。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置支持 JavaScript 在 WebView 中触发 “打开窗口"，适用于 JavaScript onCreateWindow 方法。
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(true);//设置WebView的缓存模式
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MiB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setGeolocationDatabasePath(appCachePath);
        // The layout algorithm is set three times in this method; the NARROW_COLUMNS call near the
        // end is the one that stays in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // High density maps to FAR, medium to MEDIUM and low to CLOSE; any other density, such as
        // xhdpi, keeps the MEDIUM default.
        int mDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            default:
                break;
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultZoom(zoomDensity);
    }

    /**
     * js通信接口
     */
    class WebAppInterface {
        /**
         * Context passed in by onCreateView; the bridge methods below call the enclosing
         * activity's showImages directly instead.
         */
        Context context;

        WebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void openPic(String msg) {
            showImages(msg);
        }

        @JavascriptInterface
        public void showBigImg(int index, String src) {
            // The src argument is not read; only the index goes on, as text for showImages to
            // parse back.
            showImages(String.valueOf(index));
        }
    }

    public void onBackPressed() {
        if (watcherState == ImageWatcher.STATE_ENTER_DISPLAYING) {
            iwHelper.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onKeyDown sees the back key before onBackPressed; when the WebView has history, back
        // steps through the page history first.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showImages(final String position) {
        // JavascriptInterface methods are called on a WebView background thread, so the viewer is
        // opened through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Uri> uriList = new ArrayList();
                // The URI list is rebuilt from imgUrlList on every tap; imgUrlList is set in
                // onCreateView, the same place the page with images is loaded.
                for (String url : imgUrlList) {
                    uriList.add(Uri.parse(url));
                }
                if (iwHelper != null) {
                    iwHelper.show(uriList, Integer.parseInt(position));
                }
                // Marks the viewer as open so the next back press, or the title-bar button, hides
                // it instead of closing the screen.
                watcherState = ImageWatcher.STATE_ENTER_DISPLAYING;
            }
        });

    }

    @Override
    public void initData() {

    }
}
