/*
 * Empty public class with no members; SsqesUri in this package extends it.
 */
package com.pelmebex.core.database;

public class DbBaseB {
}
