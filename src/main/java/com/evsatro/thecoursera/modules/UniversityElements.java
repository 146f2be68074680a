/*
 * Holds the university list that Gson reads from a JSON object's "elements" array, in the same
 * shape as the course wrapper.
 */
package com.evsatro.thecoursera.modules;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UniversityElements {
    @SerializedName("elements")
    List<UniversityItem> elements;

    public List<UniversityItem> getElementsList() {
        return elements;
    }

    public void setElements(List<UniversityItem> elements) {
        this.elements = elements;
    }
}
