/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.example.yangletang.test;

public class Test
{
}
