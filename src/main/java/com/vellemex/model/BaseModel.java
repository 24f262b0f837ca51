/*
 * Serializable root of the model types. Its serialVersionUID covers this class only, not its
 * subclasses.
 */
package com.vellemex.model;

import java.io.Serializable;

/**
 * 所有数据类的基类，可放进Intent传递
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
