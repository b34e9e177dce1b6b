// Stand-in for the Multi-Select-Dialog library's item: an id and the name shown for it.
package com.abdeveloper.library;

public class MultiSelectModel {

    private final int id;
    private final String name;

    public MultiSelectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
