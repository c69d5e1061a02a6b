/*
 * Base activity that locks text to the default font scale, restores app-wide state through
 * AppHelper when recreated and saves it on every stop. On create it runs the setContentView hook
 * and then binds a new BaseHelper to itself. Each resume registers it as AppHelper's current
 * activity.
 */
package com.common.common.act;

import app.context.AppHelper;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.common.common.BaseHelper;

public class BaseAct extends AppCompatActivity {

    /**
     * Null until initControls runs from onCreate, so getBaseHelper returns null before then.
     */
    public BaseHelper baseHelper=null;

    public void finishAct(){
        this.finish();
    }
    public BaseHelper getBaseHelper() {
        return baseHelper;
    }
    /**
     * When the system font scale is not 1, returns resources built with fontScale 1 and sets
     * scaledDensity to density; density 2.0 with fontScale 1.3 gives 2.0, not 2.6, so sp sizes
     * equal dp.
     */
    @Override
    public Resources getResources()
    {
        Resources resource = super.getResources();
        Configuration config = resource.getConfiguration();
        DisplayMetrics dm = resource.getDisplayMetrics();
        if (config.fontScale != 1){
            config.fontScale = 1;
            resource  = createConfigurationContext(config).getResources();
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return resource;
    }
    public void initBaseActivityHelper() {
        baseHelper = new BaseHelper();
        baseHelper.init(this);
    }
    public void initControls() {
        setContentView();
        initBaseActivityHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores app state before super.onCreate and initControls, so both see it during
        // recreation.
        if(savedInstanceState!=null){
            AppHelper.getInstance().restoreAppInfo();
        }
        super.onCreate(savedInstanceState);
        initControls();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseHelper.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppHelper.getInstance().restoreAppInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.getInstance().setCurrentActivity(this);
        BaseHelper.onResume(this);
        // Only onStartRun sets bStarted, so this fires once per instance; an override that skips
        // super fires on every resume.
        if(!bStarted) {
            onStartRun();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Saved on each stop so onCreate or onRestoreInstanceState can restore it after
        // recreation.
        AppHelper.getInstance().persistAppInfo();
        super.onStop();
    }

    public Activity getAct(){
        return this;
    }

    /**
     * Empty hook for subclasses to set their layout; it runs before BaseHelper is created.
     */
    public void setContentView(){

    }
    public boolean bStarted=false;
    public void onStartRun(){
        bStarted=true;
    }
}
