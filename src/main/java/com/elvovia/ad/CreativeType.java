package com.elvovia.ad;

/**
 * The kind of creative an ad carries; an ad is a movie unless its data says otherwise.
 */
public enum CreativeType {
    MOVIE
}
