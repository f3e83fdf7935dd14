/*
 * Declares a class with no members, so it holds no state or behavior.
 */
package com.example.yangletang.utils;

public class BitMapUtils
{
}
