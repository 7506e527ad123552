/*
 * Immutable pair of an id string and a name string, set once in the constructor and only read
 * through getters.
 */
package com.bridarex.library.View.Wheel.model.selector;

/**
 * 一个选项: id 和名称
 */
public class Selector {
    private final String id;
    private final String name;

    public Selector(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
