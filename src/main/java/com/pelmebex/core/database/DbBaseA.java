/*
 * Empty public class with no fields or methods.
 */
package com.pelmebex.core.database;

public class DbBaseA {
}
