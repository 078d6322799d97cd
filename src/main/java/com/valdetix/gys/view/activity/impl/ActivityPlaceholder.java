/*
 * Declares an empty public class with no members or behavior.
 */
package com.valdetix.gys.view.activity.impl;

public class ActivityPlaceholder {
}
