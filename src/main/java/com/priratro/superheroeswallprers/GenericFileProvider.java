package com.priratro.superheroeswallprers;

import android.support.v4.a.b_2;

/**
 * Adds no behaviour; it gives the manifest a class name of its own for the provider declared in
 * this app.
 */
public class GenericFileProvider extends b_2 {}
