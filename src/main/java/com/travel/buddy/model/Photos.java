package com.travel.buddy.model;

/**
 * One photo of a place; photoReference is the address that loads it.
 */
public class Photos {

    public String photoReference;

    public Photos(String photoReference) {
        this.photoReference = photoReference;
    }
}
