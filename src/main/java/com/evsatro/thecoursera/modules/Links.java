package com.evsatro.thecoursera.modules;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "links" object of a course or a university: the ids of the items it is linked to.
 */
public class Links {
    /**
     * Either list stays null when the JSON lacks its key, because Gson leaves absent fields unset.
     */
    @SerializedName("universities")
    private List<Integer> universities;
    @SerializedName("courses")
    private List<Integer> courses;

    public List<Integer> getUniversities() {
        return universities;
    }

    public List<Integer> getCourses() {
        return courses;
    }
}
