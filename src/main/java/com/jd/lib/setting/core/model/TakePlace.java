/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.jd.lib.setting.core.model;

public class TakePlace {
}
