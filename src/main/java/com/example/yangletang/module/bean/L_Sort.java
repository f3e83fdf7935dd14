/*
 * Set both fields, then call toString to get one JSON object; the class has no getters.
 */
package com.example.yangletang.module.bean;

/**
 * 分组排序的一项：分组id与它的新位置；toString 是提交给 users/updateTypeSort 的 JSON
 */
public class L_Sort {

    private int id;
    private int sort;

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Built by concatenation: id 3 and sort 0 give {"id":3,"sort":0}.
        return "{\"id\":" + id + ",\"sort\":" + sort + "}";
    }
}
