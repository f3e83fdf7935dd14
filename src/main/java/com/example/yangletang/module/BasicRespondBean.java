package com.example.yangletang.module;

import java.io.Serializable;

/**
 * Base of the response beans. Subclasses declare their own status, message and result, so this
 * class declares no field (Gson refuses a JSON name declared twice).
 */
public class BasicRespondBean implements Serializable {
}
