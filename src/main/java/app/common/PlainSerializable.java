/*
 * Empty class marked Serializable; it declares no fields or methods.
 */
package app.common;

import java.io.Serializable;

public class PlainSerializable implements Serializable {
}
