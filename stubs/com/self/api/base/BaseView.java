/*
 * Stand-in for the self-API ad library's BaseView: the RelativeLayout every self-rendered ad view extends. It
 * holds the ad's root layout and data, builds the parts the views add (close button, ad logo, "ad" label,
 * image), shows the view over the activity and closes it. The library's ad request and creative download are
 * not here: the subclasses' creative hooks (addImages, doVideo, ...) are only called by their own code.
 */
package com.self.api.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleySingleton;

import java.util.List;

import core.AdEventListener;
import model.AdData;
import model.IconItem;

public class BaseView extends RelativeLayout {

    private static final String TAG = "SelfApi-BaseView";
    private static final int CLOSE_BUTTON_DP = 28;

    public enum AdStatus {
        RequestSuccess,
        RequestFail,
        ClickAPI,
        Complete
    }

    public enum CloseButtomType {
        CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW,
        CLOSEBUTTONTYPE_NORMAL_OUT_ADVIEW
    }

    protected Context ctx;
    protected RelativeLayout rootView;
    protected AdData data = new AdData();
    protected int mApiID;
    protected String mLocationID;
    protected String positionType;
    protected VolleySingleton volleySingleton;
    protected OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setAdStatus(AdStatus.ClickAPI, "");
            }
            return true;
        }
    };

    private final AdEventListener adListener;

    public BaseView(Context context, String adapterType, int apiID, String ppos, String cid, AdEventListener listener) {
        super(context);
        ctx = context;
        positionType = adapterType;
        mApiID = apiID;
        mLocationID = ppos;
        adListener = listener;
        volleySingleton = VolleySingleton.getInstance(context);
        rootView = new RelativeLayout(context);
        addRootView(rootView);
    }

    public void setAdStatus(AdStatus status) {
        setAdStatus(status, "");
    }

    public void setAdStatus(AdStatus status, String msg) {
        Log.d(TAG, positionType + " status " + status + " " + msg);
    }

    public void addRootView(RelativeLayout r) {
        addView(r, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The creative is an image: shows it centred (a subclass that placed it itself passes null). */
    public void addImages(Bitmap imgBitmap) {
        if (imgBitmap != null) {
            ImageView img = new ImageView(ctx);
            img.setImageBitmap(imgBitmap);
            img.setOnTouchListener(onTouchListener);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            rootView.addView(img, params);
            addCloseButton(img);
        }
        setAdStatus(AdStatus.RequestSuccess);
    }

    public void doImageTxt(Bitmap bitmap) {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support image and text ads");
    }

    public void doTxt() {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support text ads");
    }

    public void doVideo() {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support video ads");
    }

    public void receiveIconAdsData(List<IconItem> iconItems) {
    }

    /** A close button at the ad view's top right corner, inside or above it (getCloseButtomType). */
    public void addCloseButton(View adView) {
        TextView close = new TextView(ctx);
        close.setText("X");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setOnClickListener(v -> close());
        LayoutParams params = new LayoutParams(getCloseBtnWidth(), getCloseBtnHeight());
        params.addRule(ALIGN_RIGHT, viewId(adView));
        if (getCloseButtomType() == CloseButtomType.CLOSEBUTTONTYPE_NORMAL_OUT_ADVIEW) {
            params.addRule(ABOVE, viewId(adView));
        } else {
            params.addRule(ALIGN_TOP, viewId(adView));
        }
        rootView.addView(close, params);
    }

    /** The "AD" mark at the ad view's bottom left corner. */
    public void addLogo(View adView) {
        TextView logo = new TextView(ctx);
        logo.setText("AD");
        logo.setTextSize(10);
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x80000000);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_LEFT, viewId(adView));
        params.addRule(ALIGN_BOTTOM, viewId(adView));
        rootView.addView(logo, params);
    }

    /** The "广告" (ad) label at the top left of the ad. */
    public void addAdsFont() {
        TextView font = new TextView(ctx);
        font.setText("广告");
        font.setTextSize(10);
        font.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(ALIGN_PARENT_TOP);
        rootView.addView(font, params);
    }

    public int getCloseBtnWidth() {
        return dp(CLOSE_BUTTON_DP);
    }

    public int getCloseBtnHeight() {
        return dp(CLOSE_BUTTON_DP);
    }

    public CloseButtomType getCloseButtomType() {
        return CloseButtomType.CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW;
    }

    public LayoutParams getGifParams(byte[] gifbytes) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    public LayoutParams getHtmlLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    /** Shows the ad over the activity's content. */
    public void showView() {
        if (getParent() == null && ctx instanceof Activity) {
            ((Activity) ctx).addContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    /** Takes the ad off the screen. */
    public void removeVideo() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void close() {
        removeVideo();
        if (adListener != null) {
            adListener.onClosedAd(this);
        }
    }

    private static int viewId(View view) {
        if (view.getId() == NO_ID) {
            view.setId(generateViewId());
        }
        return view.getId();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
