/*
 * Holds the course list that Gson reads from a JSON object's "elements" array; the list stays null
 * when that key is absent.
 */
package com.evsatro.thecoursera.modules;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseElements {
    @SerializedName("elements")
    List<CourseItem> elements;

    public List<CourseItem> getElementsList() {
        return elements;
    }

    public void setElements(List<CourseItem> elements) {
        this.elements = elements;
    }
}
