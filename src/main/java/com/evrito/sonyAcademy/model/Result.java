/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.evrito.sonyAcademy.model;

public class Result {
}
