package com.example.yangletang.module.bean;

import java.io.Serializable;

/**
 * 成员
 */
public class Member implements Serializable {
}
