package com.bridarex.library.View.Wheel.model.selector;

/**
 * 一个选项: id 和名称
 */
public class Selector {
    private String id;
    private String name;

    public Selector() {
    }

    public Selector(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
