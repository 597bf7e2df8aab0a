package com.taurus.core.entity;

/**
 * Stand-in for the Taurus framework's ITArray (com.taurus.core), which no registry serves:
 * only the members that this library calls, and size and getTObject to read the list.
 */
public interface ITArray {

    void addTObject(ITObject value);

    void clear();

    int size();

    ITObject getTObject(int index);
}
