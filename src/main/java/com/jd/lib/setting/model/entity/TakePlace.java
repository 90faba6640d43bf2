/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.jd.lib.setting.model.entity;

public class TakePlace {
}
