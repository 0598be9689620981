/*
 * Empty public class with no fields, constructors beyond the default, or methods.
 */
package com.galdarix.caltime;

public class CardGridItem {
}
