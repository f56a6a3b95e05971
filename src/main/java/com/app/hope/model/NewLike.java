/*
 * Empty class with no fields or methods and no supertype but Object.
 */
package com.app.hope.model;

public class NewLike {

}
