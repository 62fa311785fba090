/*
 * Holds one leg of a bus route, a name with its detail lines, filled by BusFragment.buildSections;
 * details stays null until it is set.
 */
package com.miretec.projectflow.widget.map.model;

import java.util.List;

public class RouteSection {
    private String name;
    private List<String> details;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

}
