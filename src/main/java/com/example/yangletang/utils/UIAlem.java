/*
 * A class with no fields or methods.
 */
package com.example.yangletang.utils;

public class UIAlem {

}
