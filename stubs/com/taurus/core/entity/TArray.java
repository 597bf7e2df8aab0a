package com.taurus.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Taurus framework's TArray (com.taurus.core), which no registry serves:
 * a list of ITObject, with only the members that this library calls.
 */
public class TArray implements ITArray {

    private final List<ITObject> list = new ArrayList<ITObject>();

    public static ITArray newInstance() {
        return new TArray();
    }

    @Override
    public void addTObject(ITObject value) {
        list.add(value);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public ITObject getTObject(int index) {
        return list.get(index);
    }
}
