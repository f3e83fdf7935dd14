/*
 * Declares an empty class with no fields or methods.
 */
package com.example.yangletang.adapter;

public class AboutMeMyTopicsAdapter {
}
