/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.evlavik.dao.typeCheck;

public class  TypeCheckDao {

}
