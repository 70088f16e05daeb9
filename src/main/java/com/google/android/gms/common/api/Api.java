package com.google.android.gms.common.api;

/**
 * An API (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class Api {
}
