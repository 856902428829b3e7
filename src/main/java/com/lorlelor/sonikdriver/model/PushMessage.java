/*
 * Empty type with no fields, so parsing JSON into it keeps no data.
 */
package com.lorlelor.sonikdriver.model;

public class PushMessage {
}
