// Stand-in for WMRouter's DefaultUriRequest (com.sankuai.waimai.router:router, not served).
// A request to open a route path: the context or fragment it starts from, the extras the target
// activity receives, and an optional request code for startActivityForResult.
// The fragment request router.request.PostcardRequest extends this class.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

public class DefaultUriRequest {

    private final Context mContext;
    private final Fragment mFragment;
    private final String mPath;
    private final Bundle mExtras = new Bundle();
    private Integer mRequestCode;

    public DefaultUriRequest(Context context, String path) {
        this(context, null, path);
    }

    /**
     * A request started from a fragment; the result, if asked for, goes back to that fragment.
     */
    protected DefaultUriRequest(Fragment fragment, String path) {
        this(null, fragment, path);
    }

    private DefaultUriRequest(Context context, Fragment fragment, String path) {
        mContext = context;
        mFragment = fragment;
        mPath = path;
    }

    public DefaultUriRequest putExtra(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        mExtras.putBoolean(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, double value) {
        mExtras.putDouble(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Parcelable value) {
        mExtras.putParcelable(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Serializable value) {
        mExtras.putSerializable(key, value);
        return this;
    }

    public DefaultUriRequest putStringArrayListExtra(String key, ArrayList<String> value) {
        mExtras.putStringArrayList(key, value);
        return this;
    }

    public DefaultUriRequest putIntegerArrayListExtra(String key, ArrayList<Integer> value) {
        mExtras.putIntegerArrayList(key, value);
        return this;
    }

    public DefaultUriRequest putParcelableArrayListExtra(String key, ArrayList<? extends Parcelable> value) {
        mExtras.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Starts the target with startActivityForResult and this code.
     */
    public DefaultUriRequest activityRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    Context getContext() {
        return mContext;
    }

    Fragment getFragment() {
        return mFragment;
    }

    String getPath() {
        return mPath;
    }

    Bundle getExtras() {
        return mExtras;
    }

    Integer getRequestCode() {
        return mRequestCode;
    }
}
