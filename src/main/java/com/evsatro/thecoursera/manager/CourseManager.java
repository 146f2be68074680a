/*
 * Fetches course lists from the catalog API and keeps the user's favorites. The full-list and
 * favorites requests first pass any cached JSON copy from course_cache.shr to onGetLocally, then
 * send a GET whose parsed result or failure goes to onGet; both re-cache the raw response on
 * success. Favorite ids live in mIds as a query fragment. The constructor loads mIds, addFavorite
 * and removeFavorite edit it and save it after each change, and isFavorite and the favorites
 * request read it. Registered favorite listeners hear each add and remove before it is saved.
 */
package com.evsatro.thecoursera.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.evsatro.thecoursera.App;
import com.evsatro.thecoursera.modules.CourseElements;
import com.evsatro.thecoursera.modules.CourseItem;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class CourseManager extends BaseManager {
    private static final String TAG = CourseManager.class.getSimpleName();

    /**
     * A callback in two phases. onGetLocally runs inside the request method, before any network
     * call, and only when a cached copy exists. onGet follows with the network result, or with
     * false and null on failure.
     */
    public interface OnCourseListener<C> {
        public void onGetLocally(boolean success, C courses);
        public void onGet(boolean success, C courses);
    }

    // when favorite is modified
    public interface OnCourseItemFavoriteListener {
        void onAdd(CourseItem item);
        void onRemove(int id);
    }

    /**
     * KEY_ALL and KEY_FAVORITE hold raw JSON responses, and KEY_FAVORITE_ID holds mIds, all in
     * this one preference file.
     */
    private static final String FILE_COURSES_CACHE = "course_cache.shr";
    private static final String KEY_ALL = "com.evsatro.thecoursera.CourseManager.all";
    private static final String KEY_FAVORITE = "com.evsatro.thecoursera.CourseManager.favorite";
    private static final String KEY_FAVORITE_ID = "com.evsatro.thecoursera.CourseManager.id";

    /**
     * Holds the favorite ids as a query fragment, such as "&ids=3,17", or "" when there are none.
     * It is appended to the favorites request URL, as "&ids=" when empty.
     */
    private String mIds = "";
    // used to listen to changes in favorites
    private List<OnCourseItemFavoriteListener> listenerList = new ArrayList<>();

    public CourseManager(App app) {
        super(app);

        // readString gives "" when nothing is stored, so makeFavoriteIds returns "" and the user
        // starts with no favorites.
        String ids = readString(KEY_FAVORITE_ID);
        mIds = makeFavoriteIds(ids);
    }

    public void getCourseList(final OnCourseListener<CourseElements> listener) {
        // read locally first
        String result = readString(KEY_ALL);
        // An empty string means nothing was ever cached, and then only onGet is called.
        if (!TextUtils.isEmpty(result)) {
            if (listener != null) {
                CourseElements elements = makeCourseElements(result);
                // Success here means only that Gson produced an object.
                listener.onGetLocally(elements != null, elements);
            }
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                API + "/api/catalog.v1/courses?fields=smallIcon,estimatedClassWorkload&includes=universities",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // The raw response is cached before parsing, so the next call's
                        // onGetLocally sees it.
                        saveString(KEY_ALL, result);
                        Log.e(TAG, "onSuccess=" + result);
                        if (listener != null) {
                            CourseElements elements = makeCourseElements(result);
                            // success is true whenever the HTTP call succeeded, whatever the parse
                            // gives.
                            listener.onGet(true, elements);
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

    /**
     * Fetches one course by id with extra fields. This request never reads or writes the cache.
     */
    public void getCourseDetail(int id, final OnCourseListener<CourseItem> listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                API + "/api/catalog.v1/courses?fields=language,smallIcon," +
                        "estimatedClassWorkload,video,aboutTheCourse&includes=universities&id="
                        + id,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (listener != null) {
                            CourseElements elements = makeCourseElements(result);
                            // Only the first element is passed on; none, as for an unknown id, is
                            // a failure.
                            List<CourseItem> list = elements.getElementsList();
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

    /**
     * Joins the ids with commas: [3, 17] builds "3,17,", and the trailing comma is dropped to give
     * "&ids=3,17". A null list sends no request and the listener is never called. An empty list
     * sends "&ids=" with nothing after it.
     */
    public void getCourseList(List<Integer> idList, final OnCourseListener<CourseElements> listener) {
        if (idList == null) {
            // do nothing
        } else {
            StringBuilder idsBuilder = new StringBuilder();
            for (Integer id : idList) {
                idsBuilder.append(id + ",");
            }
            // An empty list appends nothing, so there is no comma to delete.
            if (idsBuilder.length() > 0) {
                idsBuilder.delete(idsBuilder.length() - 1, idsBuilder.length());
            }

            HttpUtils httpUtils = new HttpUtils();
            Log.e(TAG, "request:" + API + "/api/catalog.v1/courses?fields=smallIcon,estimatedClassWorkload&includes=universities" +
                    "&ids=" + idsBuilder.toString());

            httpUtils.send(HttpRequest.HttpMethod.GET,
                    API + "/api/catalog.v1/courses?fields=smallIcon,estimatedClassWorkload&includes=universities" +
                            "&ids=" + idsBuilder.toString(),
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            Log.e(TAG, "onSuccess=" + result);
                            if (listener != null) {
                                CourseElements elements = makeCourseElements(result);
                                listener.onGet(true, elements);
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

    /**
     * Works like the full-list request, but uses the favorites cache key and the mIds filter.
     */
    public void getFavoriteCourses(final OnCourseListener<CourseElements> listener) {
        String result = readString(KEY_FAVORITE);
        if (!TextUtils.isEmpty(result)) {
            if (listener != null) {
                CourseElements elements = makeCourseElements(result);
                listener.onGetLocally(elements != null, elements);
            }
        }

        HttpUtils httpUtils = new HttpUtils();
        // When mIds is empty, an empty ids filter is sent, so no course is listed.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                API + "/api/catalog.v1/courses?fields=smallIcon,estimatedClassWorkload&includes=universities" + (mIds.isEmpty() ? "&ids=" : mIds),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        // Caching here lets the favorites list show at once on the next refresh,
                        // before the network answers.
                        saveString(KEY_FAVORITE, result);
                        Log.e(TAG, "onSuccess=" + result);
                        if (listener != null) {
                            CourseElements elements = makeCourseElements(result);
                            listener.onGet(true, elements);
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

    public boolean isFavorite(int id) {
        // The id is matched whole, after "=" or ",", so id 1 does not match "&ids=12".
        return mIds.matches(".*[=,]" + id + "(,.*)?");
    }

    // input string(separated by ',') and insert "&ids="
    private String makeFavoriteIds(String ids) {
        // ids must not be null; it comes from readString, which defaults to "", or from
        // addFavorite.
        StringBuilder builder = new StringBuilder(ids);
        // The prefix is added only when it is absent and the input is not empty. So "" stays "",
        // and "&ids=" or "&ids=5" pass through unchanged, while "3,17" becomes "&ids=3,17".
        if (!ids.contains("&ids=") && ids.length() > 0) {
            builder.insert(0, "&ids=");
        }

        String string = builder.toString();
        // Only one trailing comma is removed: "&ids=3,17," becomes "&ids=3,17".
        if (string.endsWith(",")) {
            builder.delete(string.length() - 1, string.length());
        }
        return builder.toString();
    }

    /**
     * Duplicate registration is prevented by an equals check against the list.
     */
    public void registerFavoriteListener(OnCourseItemFavoriteListener listener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void unregisterFavoriteListener(OnCourseItemFavoriteListener listener) {
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    /**
     * Appends with no separator when mIds is empty or ends with "," or "=". These are the shapes
     * removeFavorite can leave behind. For example, "&ids=" plus 8 gives "&ids=8", and "" plus 8
     * gives "8", which makeFavoriteIds turns into "&ids=8". Otherwise a comma is added, so
     * "&ids=5" becomes "&ids=5,8". An id already listed is appended again.
     */
    public void addFavorite(CourseItem item) {
        StringBuilder builder = new StringBuilder(mIds);
        if (mIds.endsWith(",") || mIds.endsWith("=") || mIds.isEmpty()) {
            builder.append(item.getId());
        } else {
            builder.append("," + item.getId());
        }

        mIds = makeFavoriteIds(builder.toString());

        // Every listener is told before the new ids are saved.
        for (OnCourseItemFavoriteListener listener : listenerList) {
            listener.onAdd(item);
        }

        saveString(KEY_FAVORITE_ID, mIds);
    }

    /**
     * Removing the last entry keeps the comma before it, so "&ids=5,8" minus 8 becomes "&ids=5,".
     * Removing the only entry leaves "&ids=". The lookbehind stops 5 from matching inside
     * "&ids=15". Because replaceAll is used, every copy of the id is removed.
     */
    public void removeFavorite(int id) {
        // The id is matched whole, after "=" or ",". When it is not the last entry, its trailing
        // comma is removed with it, so "&ids=5,8" minus 5 becomes "&ids=8".
        mIds = mIds.replaceAll("(?<=[=,])" + id + "(,|$)", "");

        for (OnCourseItemFavoriteListener listener : listenerList) {
            listener.onRemove(id);
        }

        saveString(KEY_FAVORITE_ID, mIds);
    }

    /**
     * Parses a catalog response into CourseElements with a new Gson instance on each call.
     */
    private CourseElements makeCourseElements(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, CourseElements.class);
    }

    private String readString(String key) {
        SharedPreferences sharedPreferences = getApp().getSharedPreferences(
                FILE_COURSES_CACHE, Context.MODE_PRIVATE);
        // Returns "" when the key was never saved, and callers treat "" as "nothing cached".
        return sharedPreferences.getString(key, "");
    }

    private void saveString(String key, String value) {
        SharedPreferences sharedPreferences = getApp().getSharedPreferences(
                FILE_COURSES_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored before the
        // method returns.
        editor.commit();
    }
}
