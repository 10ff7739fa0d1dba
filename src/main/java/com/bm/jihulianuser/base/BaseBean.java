/*
 * Empty serializable base for data beans; the fixed serialVersionUID keeps serialized forms
 * compatible when subclasses change.
 */
package com.bm.jihulianuser.base;

import java.io.Serializable;

public class BaseBean implements Serializable{

	private static final long serialVersionUID = 519153787519700504L;
}
