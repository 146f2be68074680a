/*
 * Keeps the university list used to look up universities by id, and fetches single-university
 * details. The constructor loads the list cached in universitiesList.shr, so isPrepared is already
 * true if an earlier asyncPrepare saved one. asyncPrepare refreshes the list from the catalog API,
 * replaces mElements, caches the raw JSON and then reports success. getUniversityItemById reads
 * only that in-memory list, while getUniversityDetail is a separate request that never touches the
 * list or its cache.
 */
package com.evsatro.thecoursera.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsatro.thecoursera.App;
import com.evsatro.thecoursera.modules.UniversityElements;
import com.evsatro.thecoursera.modules.UniversityItem;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class UniversityManager extends BaseManager {
    public interface OnPreparedListener {
        void onPrepared(boolean success);
    }

    private static final String KEY_UNIVERSITIES_LIST = "com.evsatro.thecoursera.UniversityManager.universitiesList";
    private static final String FILE_UNIVERSITIES_LIST = "universitiesList.shr";

    private String mJsonUniversity = null;
    private UniversityElements mElements = null;

    public UniversityManager(App app) {
        super(app);
        // Reading and parsing the cached preferences happens in the constructor, on the thread
        // that creates the manager.
        localPrepare();
    }

    private void localPrepare() {
        mElements = readLocal();
    }

    /**
     * listener must not be null, because both paths call it without a check. mElements is replaced
     * before the save and the callback, so isPrepared is already true when onPrepared(true) runs.
     * On failure, the previous list, cached or null, is kept.
     */
    public void asyncPrepare(final OnPreparedListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                API + "/api/catalog.v1/universities?fields=name",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Gson gson = new Gson();
                        mElements = gson.fromJson(result, UniversityElements.class);
                        saveLocal(result);
                        listener.onPrepared(true);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listener.onPrepared(false);
                    }
                });
    }

    private void saveLocal(String string) {
        SharedPreferences sharedPreferences = getApp().getSharedPreferences(
                FILE_UNIVERSITIES_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_UNIVERSITIES_LIST, string);
        editor.commit();
    }

    private UniversityElements readLocal() {
        SharedPreferences sharedPreferences = getApp().getSharedPreferences(
                FILE_UNIVERSITIES_LIST, Context.MODE_PRIVATE);
        String jsonString = sharedPreferences.getString(KEY_UNIVERSITIES_LIST, "");
        // With nothing cached this returns null, which leaves isPrepared false until asyncPrepare
        // succeeds.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, UniversityElements.class);
        }
    }

    public boolean isPrepared() {
        return mElements != null;
    }

    /**
     * Searches the list in order and returns the first matching id. It returns null both when no
     * list is loaded and when the id is absent, and the result does not tell these cases apart.
     */
    public UniversityItem getUniversityItemById(int id) {
        if (isPrepared()) {
            List<UniversityItem> list = mElements.getElementsList();
            for (UniversityItem item : list) {
                if (item.getId() == id) {
                    return item;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public interface OnUniversityListener {
        void onGet(boolean success, UniversityItem item);
    }

    /**
     * Asks for name, description, square logo and included courses for one id. The result is
     * handed to the listener only; it is not cached and is not merged into mElements.
     */
    public void getUniversityDetail(int id, final OnUniversityListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                API + "/api/catalog.v1/universities?fields=name,description," +
                        "squareLogo&includes=courses&id=" + id,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Gson gson = new Gson();
                        UniversityElements elements = gson.fromJson(result, UniversityElements.class);
                        if (listener != null) {
                            // Only the first element is passed on; none, as for an unknown id, is
                            // a failure.
                            List<UniversityItem> list = elements.getElementsList();
                            listener.onGet(!list.isEmpty(), list.isEmpty() ? null : list.get(0));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (listener != null) {
                            listener.onGet(false, null);
                        }
                    }
                });
    }
}
