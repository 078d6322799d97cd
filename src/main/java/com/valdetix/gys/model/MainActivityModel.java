/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.valdetix.gys.model;

public class MainActivityModel {
}
