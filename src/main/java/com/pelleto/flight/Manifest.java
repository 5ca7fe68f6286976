package com.pelleto.flight;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest { 
    public final static class permission {
        /**
         * The name is the package name plus this suffix, so it changes with the package.
         */
        public static final String C2D_MESSAGE = "com.pelleto.flight.permission.C2D_MESSAGE";
    } 
}
